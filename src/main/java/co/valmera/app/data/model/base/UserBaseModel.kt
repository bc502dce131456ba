package co.valmera.app.data.model.base

/** The signed-in user; a type of 3 is a tutor. */
class UserBaseModel(var type: Int = 0, var name: String? = null, var profileImage: String? = null)
