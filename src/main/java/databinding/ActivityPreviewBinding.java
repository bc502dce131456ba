/*
 * Collects the preview screen's views in one object: the CameraX PreviewView, title, back, camera
 * and mic buttons, progress dots, camera and mic spinners, private-chat texts and switch, and the
 * start button. Each is found by id once in the constructor. The included tutor layout gets its
 * own nested binding. inflate builds the layout without a parent and hands it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.view.PreviewView;
import co.valmera.app.R;
import views.ProgressDotsView;

/** View binding for layout/activity_preview, as Android generates it. */
public final class ActivityPreviewBinding {
    private final View rootView;

    public final PreviewView previewView;

    public final TextView tvTitle;

    public final ImageButton btnBack;

    public final ImageButton btnCamera;

    public final ImageButton btnMic;

    /**
     * A custom view from the views package, looked up the same way as the platform widgets.
     */
    public final ProgressDotsView progressDots;

    public final Spinner spinnerCamera;

    public final Spinner spinnerMic;

    public final TextView tvCustomisations;

    public final TextView tvPrivateChat;

    public final TextView tvPrivateChatDescription;

    public final SwitchCompat switchPrivateChat;

    public final Button btnStart;

    public final LayoutTutorVideoDisabledBinding includeTutorVideoDisabledLayout;

    private ActivityPreviewBinding(View rootView) {
        this.rootView = rootView;
        previewView = rootView.findViewById(R.id.previewView);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        btnBack = rootView.findViewById(R.id.btnBack);
        btnCamera = rootView.findViewById(R.id.btnCamera);
        btnMic = rootView.findViewById(R.id.btnMic);
        progressDots = rootView.findViewById(R.id.progressDots);
        spinnerCamera = rootView.findViewById(R.id.spinnerCamera);
        spinnerMic = rootView.findViewById(R.id.spinnerMic);
        tvCustomisations = rootView.findViewById(R.id.tvCustomisations);
        tvPrivateChat = rootView.findViewById(R.id.tvPrivateChat);
        tvPrivateChatDescription = rootView.findViewById(R.id.tvPrivateChatDescription);
        switchPrivateChat = rootView.findViewById(R.id.switchPrivateChat);
        btnStart = rootView.findViewById(R.id.btnStart);
        // The include's root is found by id first and then wrapped by
        // LayoutTutorVideoDisabledBinding.bind. Its image and message are therefore searched only
        // inside that included subtree.
        includeTutorVideoDisabledLayout = LayoutTutorVideoDisabledBinding.bind(rootView.findViewById(R.id.includeTutorVideoDisabledLayout));
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityPreviewBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent, so the root's XML layout params apply only after a caller
        // attaches it.
        return bind(inflater.inflate(R.layout.activity_preview, null, false));
    }

    public static ActivityPreviewBinding bind(View rootView) {
        return new ActivityPreviewBinding(rootView);
    }
}
