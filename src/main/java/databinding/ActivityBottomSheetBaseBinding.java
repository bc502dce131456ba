/*
 * Holds the bottom sheet root and its viewDismiss child, which is found by id once at
 * construction. inflate builds the layout with no parent and passes it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import co.valmera.app.R;

/** View binding for layout/activity_bottom_sheet_base, as Android generates it. */
public final class ActivityBottomSheetBaseBinding {
    private final View rootView;

    public final View viewDismiss;

    private ActivityBottomSheetBaseBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null if the layout lacks this id, and the field then stays null.
        viewDismiss = rootView.findViewById(R.id.viewDismiss);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityBottomSheetBaseBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_bottom_sheet_base, null, false));
    }

    public static ActivityBottomSheetBaseBinding bind(View rootView) {
        return new ActivityBottomSheetBaseBinding(rootView);
    }
}
