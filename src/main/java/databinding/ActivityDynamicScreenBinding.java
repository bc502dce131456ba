/*
 * Wraps the dynamic screen layout: a toolbar, a FrameLayout container and a floating action
 * button, each found by id once. inflate creates the layout without a parent and delegates to
 * bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import co.valmera.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding for layout/activity_dynamic_screen, as Android generates it. */
public final class ActivityDynamicScreenBinding {
    private final View rootView;

    public final Toolbar toolbar;

    public final FrameLayout containerDynamicScreen;

    public final FloatingActionButton actionButton;

    private ActivityDynamicScreenBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        containerDynamicScreen = rootView.findViewById(R.id.containerDynamicScreen);
        actionButton = rootView.findViewById(R.id.actionButton);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityDynamicScreenBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's XML layout params take effect only after it is attached
        // elsewhere.
        return bind(inflater.inflate(R.layout.activity_dynamic_screen, null, false));
    }

    public static ActivityDynamicScreenBinding bind(View rootView) {
        return new ActivityDynamicScreenBinding(rootView);
    }
}
