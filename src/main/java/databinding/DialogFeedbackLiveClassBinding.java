/*
 * Binds the live-class feedback dialog: a rating question, the rating bar, a rating title, a
 * feedback text field and a submit text, each found by id once. inflate accepts an optional parent
 * and attach flag, and bind wraps an existing root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import co.valmera.app.R;

/** View binding for layout/dialog_feedback_live_class, as Android generates it. */
public final class DialogFeedbackLiveClassBinding {
    private final View rootView;

    public final TextView tvRatingQuestion;

    public final RatingBar ratingBar;

    public final TextView tvRatingTitle;

    public final EditText etRatingFeedback;

    public final TextView tvSubmit;

    private DialogFeedbackLiveClassBinding(View rootView) {
        this.rootView = rootView;
        tvRatingQuestion = rootView.findViewById(R.id.tvRatingQuestion);
        ratingBar = rootView.findViewById(R.id.ratingBar);
        tvRatingTitle = rootView.findViewById(R.id.tvRatingTitle);
        etRatingFeedback = rootView.findViewById(R.id.etRatingFeedback);
        tvSubmit = rootView.findViewById(R.id.tvSubmit);
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogFeedbackLiveClassBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params but attachToRoot is false, so attaching is left
        // to the step below.
        View root = inflater.inflate(R.layout.dialog_feedback_live_class, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogFeedbackLiveClassBinding bind(View rootView) {
        return new DialogFeedbackLiveClassBinding(rootView);
    }
}
