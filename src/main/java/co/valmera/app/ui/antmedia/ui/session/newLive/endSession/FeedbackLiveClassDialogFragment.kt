/*
 * Shows a full-screen, centred feedback dialog for a finished live class and hands the user's
 * answers back through a callback. newInstance packs a survey id and the survey question list into
 * the fragment arguments, and onCreate reads them back. onCreateView inflates the binding and then
 * calls setupViews, which turns each question into an answer model and wires the rating bar and
 * submit button. On submit, the current rating and typed feedback are written into those models
 * and passed to the callback registered with setCallback, and then the dialog closes.
 */
package co.valmera.app.ui.antmedia.ui.session.newLive.endSession

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import co.valmera.app.data.model.liveClasses.LiveClassSurveyQuestionModel
import co.valmera.app.data.model.liveClasses.LiveSurveyResponseModel
import utils.AppConstants
import databinding.DialogFeedbackLiveClassBinding
import utils.makeVisible

class FeedbackLiveClassDialogFragment : DialogFragment() {
    companion object {
        val TAG: String = FeedbackLiveClassDialogFragment::class.java.simpleName
        /**
         * The keys written here must match the ones read in onCreate. Fragment arguments are kept
         * when the fragment is recreated, so the survey list survives that.
         */
        fun newInstance(surveyId: String, surveyModels: ArrayList<LiveSurveyResponseModel>): FeedbackLiveClassDialogFragment {
            val args = Bundle()
            args.putString("SURVEY_ID", surveyId)
            args.putParcelableArrayList("SURVEY_MODELS", surveyModels)
            val fragment = FeedbackLiveClassDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: DialogFeedbackLiveClassBinding? = null
    private var surveyId: String = ""
    private var surveyModels: ArrayList<LiveSurveyResponseModel>? = null
    private var callback: FeedbackLiveClassCallback? = null
    /**
     * Throws NullPointerException if called before onCreateView has assigned the binding.
     */
    fun getBinding(): DialogFeedbackLiveClassBinding {
        return binding!!
    }
    interface FeedbackLiveClassCallback {
        fun onFeedbackSubmitted(surveyId: String, questionModelList: ArrayList<LiveClassSurveyQuestionModel>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            surveyId = getString("SURVEY_ID") ?: ""
            // From Android 13 the class-typed overload is used, because older releases only offer
            // the untyped, deprecated one.
            surveyModels = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayList("SURVEY_MODELS", LiveSurveyResponseModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableArrayList("SURVEY_MODELS")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.apply {
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
         // Assigning the edited attributes back to the window is what applies the full-screen size
         // and the keyboard mode.
         dialog?.window?.attributes?.apply {
                width  = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                dialog?.window?.attributes = this
            }
        binding = DialogFeedbackLiveClassBinding.inflate(inflater, container, false)
        setupViews()
        // Return the generated view
        return getBinding().root
    }
    /**
     * Builds the answer models from the survey and wires up the rating bar and submit button.
     */
    fun setupViews() {
        // This is a var captured by the rating listener below, so the listener uses the rating
        // texts of the last input-type question found in the loop.
        var ratingText = arrayListOf<String>()
        val surveyParams = ArrayList<LiveClassSurveyQuestionModel>()
        surveyModels?.forEach {
            val model = LiveClassSurveyQuestionModel()
            model.id = it.id
            model.type = it.type
            model.isRequired = it.isRequired
            // Types are matched case-insensitively. If there are several rating questions, the
            // last one's name becomes the question label.
            if(it.type.equals("rating", true)) {
                model.answerText = "0"
                getBinding().tvRatingQuestion.text = it.name
            }
            if(it.type.equals("input", true)) {
                model.answerText = ""
                ratingText = it.ratingTexts
            }
            surveyParams.add(model)
        }

        // The submit button stays disabled and half-transparent until the rating rises above
        // ZERO's value.
        getBinding().ratingBar.setOnRatingBarChangeListener { _, rating, _->
            getBinding().tvSubmit.isEnabled = rating > AppConstants.RatingValue.ZERO.value
            getBinding().tvSubmit.alpha = if(rating > AppConstants.RatingValue.ZERO.value) 1f else 0.5f

            // Indexes 0 to 2 are read below, so with fewer than three texts the title and the
            // feedback box are left unchanged.
            if(ratingText.size <= 2)
                return@setOnRatingBarChangeListener

            // A rating at or below TWO's value shows the first text, and a rating exactly equal to
            // THREE's or FOUR's value shows the second. Any other rating shows the third.
            getBinding().tvRatingTitle.text = when {
                rating <= AppConstants.RatingValue.TWO.value  -> ratingText[0]
                rating == AppConstants.RatingValue.THREE.value || rating == AppConstants.RatingValue.FOUR.value -> ratingText[1]
                else -> ratingText[2]
            }

            getBinding().tvRatingTitle.makeVisible()
            getBinding().etRatingFeedback.makeVisible()
        }

        // Answers are read at submit time, not when the rating changes. The rating is truncated by
        // toInt, so a rating of 3.5 is sent as "3".
        getBinding().tvSubmit.setOnClickListener {
            surveyParams.forEach {
                if(it.type.equals("rating", true)) {
                    it.answerText = getBinding().ratingBar.rating.toInt().toString()
                    // This acts as a continue and moves straight on to the next answer model.
                    return@forEach
                }

                if(it.type.equals("input", true)) {
                    it.answerText = getBinding().etRatingFeedback.text.toString()
                }
            }
            // If setCallback was never called, the answers are dropped, but the dialog still
            // dismisses.
            callback?.onFeedbackSubmitted(surveyId, surveyParams)
            dismiss()
        }

    }

    fun setCallback(feedbackLiveClassCallback: FeedbackLiveClassCallback) {
        callback = feedbackLiveClassCallback
    }
}
