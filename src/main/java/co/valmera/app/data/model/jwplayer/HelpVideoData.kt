/*
 * Empty class with no fields or behaviour declared.
 */
package co.valmera.app.data.model.jwplayer

class HelpVideoData
