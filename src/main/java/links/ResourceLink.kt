/*
 * Declares an empty class with no properties or methods.
 */
package links

class ResourceLink
