package co.valmera.app.data.model.liveClasses

class LiveStreamResponseModel(var data: Data? = null) {
    /** perLiveCost is per hour; durationLeft is the balance in hours. */
    class Data(
        var durationLeft: String? = null,
        var minimumLive: Int? = null,
        var perLiveCost: Float? = null,
        var tax: Float? = null,
        var negativeCredits: Int? = null,
        var text: String? = null
    )
}
