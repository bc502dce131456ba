/*
 * Empty class with no fields or behaviour declared.
 */
package co.valmera.app.data.model.base

class BaseResponseModel
