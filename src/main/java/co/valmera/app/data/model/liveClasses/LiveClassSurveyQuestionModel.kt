/*
 * Plain mutable survey question: id, type, required flag and answer text.
 */
package co.valmera.app.data.model.liveClasses

class LiveClassSurveyQuestionModel {
    var id: String? = null

    var type: String? = null

    var isRequired: Boolean = false

    var answerText: String? = null
}
