/*
 * Keeps the counselling screen's toolbar, refresh layout, scroll view, heading and video list.
 * Each one is found by id a single time in the private constructor. bind is the only way to get an
 * instance, and it can wrap any existing root. inflate creates the layout first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import co.valmera.app.R;

/** View binding for layout/activity_counselling, as Android generates it. */
public final class ActivityCounsellingBinding {
    private final View rootView;

    public final Toolbar toolbar;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final NestedScrollView scrollView;

    public final TextView tvHeading;

    public final RecyclerView rvVideos;

    private ActivityCounsellingBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        scrollView = rootView.findViewById(R.id.scrollView);
        tvHeading = rootView.findViewById(R.id.tvHeading);
        // The id is rv_videos, which differs from the field name rvVideos.
        rvVideos = rootView.findViewById(R.id.rv_videos);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityCounsellingBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent, so the XML layout params of the root are ignored until a
        // caller adds it to a container.
        return bind(inflater.inflate(R.layout.activity_counselling, null, false));
    }

    public static ActivityCounsellingBinding bind(View rootView) {
        return new ActivityCounsellingBinding(rootView);
    }
}
