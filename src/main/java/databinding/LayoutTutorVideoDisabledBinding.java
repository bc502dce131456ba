/*
 * Binds the tutor-video-disabled layout, made of a profile image and a message.
 * ActivityPreviewBinding uses bind on its include root, so lookups search only that subtree.
 * inflate builds a standalone copy with no parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import co.valmera.app.R;

/** View binding for layout/layout_tutor_video_disabled, as Android generates it. */
public final class LayoutTutorVideoDisabledBinding {
    private final View rootView;

    public final ImageView ivTutorProfile;

    public final TextView tvTutorMessage;

    private LayoutTutorVideoDisabledBinding(View rootView) {
        this.rootView = rootView;
        ivTutorProfile = rootView.findViewById(R.id.ivTutorProfile);
        tvTutorMessage = rootView.findViewById(R.id.tvTutorMessage);
    }

    public View getRoot() {
        return rootView;
    }

    public static LayoutTutorVideoDisabledBinding inflate(LayoutInflater inflater) {
        // Standalone inflation with a null parent drops the root's XML layout params.
        return bind(inflater.inflate(R.layout.layout_tutor_video_disabled, null, false));
    }

    public static LayoutTutorVideoDisabledBinding bind(View rootView) {
        return new LayoutTutorVideoDisabledBinding(rootView);
    }
}
