/*
 * Counselling page response: a heading, its videos and the total page count.
 */
package co.valmera.app.data.model.counselling

class CounsellingModel(val counsellingData: CounsellingData) {
    class CounsellingData(val heading: String, val videosList: List<Video>, val totalPages: Int)

    class Video(val title: String)
}
