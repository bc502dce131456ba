/*
 * Join responses: v1 has hybridSession in data, v3 nests it under data.hms.
 */
package co.valmera.app.data.model.liveClasses

class JoinSessionResponseModel(val data: Data) {
    class Data(val hybridSession: Boolean)
}

class JoinSessionV3ResponseModel(val data: Data) {
    class Data(val hms: Hms)

    class Hms(val hybridSession: Boolean)
}
