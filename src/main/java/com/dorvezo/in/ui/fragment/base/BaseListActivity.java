/*
 * Base activity for paged lists shown in a RecyclerView through a BaseQuickAdapter, with an
 * optional SmartRefreshLayout for pull-to-refresh. Subclasses override getData; getInitData starts
 * from the first page and marks old rows for clearing, while the load-more listener moves page
 * forward before each extra request. preGetData switches off the other loading gesture, preProcess
 * handles the start of a response and clears stale rows, and afterProcess or afterFailProcess end
 * the cycle and switch the gestures back on. hasMoreData decides whether load-more stays enabled.
 * The other methods build sized placeholder views (loading, empty, network error, bottom footer)
 * and add dividers.
 */
package com.dorvezo.in.ui.fragment.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.ConfigUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvezo.in.R;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.dorvezo.in.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseListActivity extends BaseActivity {
    /**
     * First page number; afterFailProcess compares page with it to tell a failed first load from a
     * failed load-more.
     */
    public final static int PAGE_NUM_START = 1;
    public LinearLayoutManager layoutManager;
    public boolean canListener = false;
    /**
     * Set by getInitData and read once by preProcess, which clears the adapter rows and then
     * resets it to false.
     */
    public boolean ifClearArray = false;
    /**
     * Current page. It is incremented before a load-more request and decremented when that request
     * fails, so a retry asks for the same page again.
     */
    public int page = PAGE_NUM_START;
    public int size = 10;
    public boolean mLoadMoreEndGone = true;
    /**
     * Pixel height of 150 dp, taken off the screen height by the placeholder views. For example,
     * at density 3 that is 450 px, so a 1920 px screen gives 1470 px views.
     */
    public int p64 = ConfigUtils.dp2px(150);

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;


    /**
     * The layout may lack this view; every use in this class checks for null.
     */
    @Nullable
    @BindView(R.id.mSwipeRefreshLayout)
    public SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * Both this and emptyLinInfoIv point into the view built by the latest createNoContentView
     * call.
     */
    public TextView emptyLinInfoTv;
    public ImageView emptyLinInfoIv;
    /**
     * Hidden by preProcess when not null; nothing in this class assigns it.
     */
    public ImageView network_product_tip;
    /**
     * Read by afterProcess to choose between keeping load-more on and showing the list end.
     */
    public boolean hasMoreData = true;
    /**
     * Holds the last footer from getFooterView, so afterProcess can remove it before adding a new
     * one.
     */
    public View footerView;

    /**
     * Hook for subclasses; init is true for a first load or refresh and false for a load-more
     * request.
     */
    public void getData(boolean init) {
    }

    @Override
    public void initViews() {

    }

    public View createLoadingView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_loading, null);
        // Fills the screen width and the screen height minus p64.
        view.setLayoutParams(new ViewGroup.LayoutParams(ConfigUtils.screenWidth(), ConfigUtils.screenHeight() - p64));
        return view;
    }

    /**
     * 检测是否滑动到底部
     */
    public boolean isSlideToBottom() {
        if (recyclerView == null) return false;
        // The list is at the bottom once the visible extent plus the scroll offset reaches the
        // total range; for example, 1000 + 2000 >= 3000 gives true.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    public int getTotalPage(int totalCount) {
        // Ceiling division by a fixed 10, independent of size: 25 gives 3, 30 gives 3, 0 gives 0.
        return totalCount % 10 == 0 ? totalCount / 10 : totalCount / 10 + 1;
    }

    /**
     * A first load turns load-more off so reaching the end cannot start a second request; a
     * load-more turns pull-to-refresh off. afterProcess and afterFailProcess switch them back on.
     */
    public void preGetData(boolean init, BaseQuickAdapter adapter) {
        if (init) {
            adapter.setEnableLoadMore(false);
        } else if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    public void addLoadMoreListener(BaseQuickAdapter adapter) {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before getData(false) so the subclass requests the next page;
                // afterFailProcess undoes this on failure.
                page++;
                getData(false);
            }
        }, recyclerView);
    }

    public void afterProcess(BaseQuickAdapter adapter) {
        afterProcess(adapter, false);
    }

    public void afterProcess(BaseQuickAdapter adapter, boolean showfooterView) {
        // Once the activity is destroyed the adapter and views are left untouched.
        if (isDestroy) return;
        if (hasMoreData) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        } else {
            // On the last page, load-more is ended and disabled. Any earlier footer is removed
            // first, so repeated calls keep at most one footer.
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
            if (footerView != null)
                adapter.removeFooterView(footerView);
            if (showfooterView) {
                adapter.setFooterView(getFooterView());
            }
        }
        // Runs for both outcomes and undoes the disable done by preGetData for a load-more.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(true);
    }

    public void afterFailProcess(BaseQuickAdapter adapter) {
        finishRefresh();
        // A failed first page replaces the list with the network-error view. A failed later page
        // rolls page back; for example, page 3 fails, page becomes 2, and the next load-more asks
        // for 3 again.
        if (page == PAGE_NUM_START) {
            adapter.setEmptyView(createNetErrorView());
        } else {
            adapter.loadMoreFail();
            page--;
            if (mSwipeRefreshLayout != null)
                mSwipeRefreshLayout.setEnabled(true);
        }
    }

    public void onClickReset() {

    }

    public void onClickFeedback() {

    }

    /**
     * 可设置留出的底部距离
     *
     * @return 将要创建的页面的view
     */
    public View createNoContentView(int marginhei, boolean ifReset, boolean nightMode) {
        // Stores the text and image views in fields so the caller can set its own message
        // afterwards.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_nocontent, null);
        emptyLinInfoTv = view.findViewById(R.id.emptyLinInfoTv);
        emptyLinInfoIv = view.findViewById(R.id.infoImg);
        if (nightMode)
            emptyLinInfoTv.setTextColor(getResources().getColor(R.color.white));
        // The height also leaves marginhei dp free at the bottom, on top of p64.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ConfigUtils.screenWidth(), ConfigUtils.screenHeight() - p64 - ConfigUtils.dp2px(marginhei));
        view.setLayoutParams(params);

        ImageView doAction = (ImageView) view.findViewById(R.id.doReset);
        doAction.setOnClickListener(v -> {
            // Rapid repeated taps are ignored.
            if (ClickUtils.isFastClick()) return;
            onClickReset();

        });
        // The reset button is only ever made visible here; otherwise it keeps the visibility set
        // in the layout.
        if (ifReset) {
            doAction.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public View createNoContentView(boolean nightMode) {
        return createNoContentView(0, false, nightMode);
    }

    public View createNoContentView(int marginhei) {
        return createNoContentView(marginhei, false, false);
    }

    public View createNoContentView() {
        return createNoContentView(0);
    }

    public View getFooterView() {
        // Each call inflates a new footer and overwrites footerView.
        footerView = LayoutInflater.from(activity).inflate(R.layout.layout_rv_bottomline, null);
        return footerView;
    }

    /**
     * 设置recyclerview分割线
     *
     * @param dv //分割线的高度
     */
    public void setRecyclerviewDivider(int dv) {
        // dv is in dp and is converted to pixels; the divider uses VERTICAL orientation and the
        // bg_eeeeee colour.
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, ConfigUtils.dp2px(dv), getResources().getColor(R.color.bg_eeeeee)));
    }


    /**
     * 设置recyclerview分割线
     *
     * @param dv //分割线的高度
     */
    public void setRecyclerviewDivider(float dv) {

        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, ConfigUtils.dp2pxFloat(dv), getResources().getColor(R.color.bg_eeeeee)));
    }

    /**
     * 设置recyclerview分割线
     *
     * @param dv //分割线的高度
     */
    public void setVerticalRecyclerviewDivider(float dv, int color) {

        // Passes LinearLayoutManager.HORIZONTAL to RecycleViewDivider, with a colour given as a
        // resource id.
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, ConfigUtils.dp2pxFloat(dv), getResources().getColor(color)));
    }

    /**
     * 设置recyclerview分割线
     *
     * @param dv //分割线的高度
     */
    public void setVerticalRecyclerviewDivider(float dv) {

        setVerticalRecyclerviewDivider(dv, R.color.bg_eeeeee);
    }


    /**
     * 设置recyclerview分割线
     *
     * @param dv //分割线的高度
     */
    public void setRecyclerviewDivider(float dv, int color) {

        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, ConfigUtils.dp2pxFloat(dv), getResources().getColor(color)));
    }


    public void resetPageNum() {
        page = PAGE_NUM_START;
    }

    public View createLoadingDialogView() {

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_loading_dialog, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ConfigUtils.screenWidth(), ConfigUtils.screenHeight() - p64);

        view.setLayoutParams(params);
        return view;
    }

    public View createNetErrorView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_neterror, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ConfigUtils.screenWidth(),
                ConfigUtils.screenHeight() - p64);

        view.setLayoutParams(params);
        return view;
    }


    public void getInitData() {
        // Both fields are set before getData(true), so the next preProcess clears the old rows and
        // the request starts from page 1.
        ifClearArray = true;
        page = PAGE_NUM_START;
        getData(true);
    }

    public boolean finishRefresh() {
        // Returns true only when destroyed, which makes preProcess stop; otherwise it ends the
        // refresh animation and returns false.
        if (isDestroy) return true;
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.finishRefresh();
        return false;
    }

    public void preProcess(BaseQuickAdapter adapter) {
        if (finishRefresh()) return;
        if (network_product_tip != null)
            network_product_tip.setVisibility(View.GONE);
        // Old rows are dropped here rather than in getInitData, so they stay on screen until a
        // response is processed.
        if (ifClearArray) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            doAfterClearData();
            // Cleared so that later load-more pages append instead of replacing rows.
            ifClearArray = false;
        }
    }

    public void doAfterClearData() {

    }

    public int getScollYDistance() {
        // Estimates the scroll offset assuming all items share the first visible item's height;
        // for example, position 4, height 200 and top -50 give 850. layoutManager must have been
        // assigned by the subclass.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        // no visible item (e.g. empty list): nothing has been scrolled
        if (firstVisiableChildView == null) return 0;
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    public void setIfClearArry(boolean ifClearArry) {
        this.ifClearArray = ifClearArry;
    }
}
