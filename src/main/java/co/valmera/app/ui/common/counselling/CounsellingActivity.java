/*
 * Shows a paged list of counselling videos under an HTML heading, loading pages through the
 * injected presenter. onCreate binds the layout, injects and attaches the presenter, and sets up
 * the toolbar, list and listeners. It then requests the first page, and the presenter returns each
 * page through showCounsellingData, which appends it to the adapter. Pull-to-refresh restarts from
 * the first page, and reaching the bottom of the scroll view requests the next one.
 */
package co.valmera.app.ui.common.counselling;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import co.valmera.app.R;
import co.valmera.app.data.model.counselling.CounsellingModel;
import co.valmera.app.ui.base.BaseActivity;

import counselling.CounsellingView;
import counselling.CounsellingPresenter;
import counselling.CounsellingVideosAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

import views.ViewUtils;

import databinding.ActivityCounsellingBinding;

public class CounsellingActivity extends BaseActivity implements CounsellingView {

    @Inject
    public CounsellingPresenter<CounsellingView> counsellingPresenter;

    public ActivityCounsellingBinding binding;
    public CounsellingVideosAdapter videosAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCounsellingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Injection must come before loadCounselling, and setupViews must create the adapter
        // before loadCounselling clears it.
        injectDependencies();
        setupViews();
        loadCounselling(true);
    }

    public final void injectDependencies() {
        getActivityComponent().inject(this);
        counsellingPresenter.attachView(this);
    }

    public final void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public final void setupViews() {
        setupToolbar();
        // Nested scrolling is turned off on the list, which sits inside the scroll view whose
        // position onScrollToBottom checks.
        ViewUtils.setNestedScrollingEnabled(binding.rvVideos, false);

        videosAdapter = new CounsellingVideosAdapter(new ArrayList<>(), this);
        binding.rvVideos.setLayoutManager(new LinearLayoutManager(this));
        binding.rvVideos.setAdapter(videosAdapter);
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(this::onScrollToBottom);
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

    }

    public final void loadCounselling(boolean isFromStart) {
        // A fresh load empties the adapter and resets the presenter's paging before fetching. A
        // next-page load keeps the existing items, so the new page is appended.
        if (isFromStart) {
            videosAdapter.clearItems();
            counsellingPresenter.resetPaging();
        }
        counsellingPresenter.fetchCounselling();
    }

    //Listeners
    private void onRefresh() {
        // The spinner is hidden at once rather than when the data arrives.
        binding.swipeRefreshLayout.setRefreshing(false);
        loadCounselling(true);
    }

    private void onScrollToBottom() {
        View view = binding.scrollView.findViewById(R.id.rv_videos);
        // This is zero only when the list's bottom edge meets the visible bottom. For example,
        // bottom 2400 with height 1600 and scrollY 800 gives 0, while scrollY 700 gives 100.
        int diff = (view.getBottom() - (binding.scrollView.getHeight() + binding.scrollView.getScrollY()));
        // The listener fires on every scroll change, so the isLoading and canLoadMore checks stop
        // repeated or useless requests at the page end.
        if (diff == 0 && !counsellingPresenter.isLoading() && counsellingPresenter.canLoadMore()) {
            loadCounselling(false);
        }
    }

    @Override
    public void showCounsellingData(CounsellingModel data) {
        // FROM_HTML_MODE_LEGACY needs API 24; older devices use the single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvHeading.setText(Html.fromHtml(data.getCounsellingData().getHeading(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            binding.tvHeading.setText(Html.fromHtml(data.getCounsellingData().getHeading()));
        }
        videosAdapter.addItems(data.getCounsellingData().getVideosList());
    }

    @Override
    public void onDestroy() {
        // Guarded so that destroying an activity whose presenter was never injected does not fail.
        if (counsellingPresenter != null)
            counsellingPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Every menu item is reported as handled, not only home.
        return true;
    }
}
