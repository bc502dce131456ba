/*
 * Binds one user-type list item: a LinearLayout root child, a checkbox and a name text, each found
 * by id once. inflate can attach the row to a parent, and bind wraps an existing row.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import co.valmera.app.R;

/** View binding for layout/item_user_type, as Android generates it. */
public final class ItemUserTypeBinding {
    private final View rootView;

    public final LinearLayout rootLl;

    public final CheckBox filterCheckbox;

    public final TextView filterName;

    private ItemUserTypeBinding(View rootView) {
        this.rootView = rootView;
        rootLl = rootView.findViewById(R.id.rootLl);
        filterCheckbox = rootView.findViewById(R.id.filterCheckbox);
        filterName = rootView.findViewById(R.id.filterName);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemUserTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but not attaching gives the row its XML layout params and
        // still leaves adding it to the caller's choice.
        View root = inflater.inflate(R.layout.item_user_type, parent, false);
        // A null parent with attachToParent true throws here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemUserTypeBinding bind(View rootView) {
        return new ItemUserTypeBinding(rootView);
    }
}
