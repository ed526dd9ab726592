/*
 * Fragment counterpart of the paged-list base: the same page counter, clear-on-first-page flag and
 * adapter load-more and footer handling, driven by getData overrides. It also offers a load-more
 * listener bound to any RecyclerView and a failure handler that shows a message. afterProcess also
 * calls disProDialog. The placeholder views are inflated without explicit size. The list layout
 * defaults to fragment_list_normal. mSwipeRefreshLayout is used without null checks in preGetData,
 * afterProcess and afterFailProcess, so it must be present when those paths run.
 */
package com.dorvezo.in.ui.fragment.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.ConfigUtils;
import com.bb.aa.util.NetInfoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvezo.in.R;
import com.dorvezo.in.widget.RecycleViewDivider;

public abstract class BaseListFragment extends BaseFragment {
    /**
     * First page number; the failure handlers compare page with it to choose between the empty
     * view and load-more failure.
     */
    public final static int PAGE_NUM_START = 1;
    public LinearLayoutManager layoutManager;
    public boolean canListener = false;
    public boolean ifClearArray = false;
    /**
     * Moved forward before each load-more request and back again when that request fails.
     */
    public int page = PAGE_NUM_START;
    public int size = 10;
    public boolean mLoadMoreEndGone = true;
    public int p64 = ConfigUtils.dp2px(150);

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;


    public TextView emptyLinInfoTv;
    public ImageView emptyLinInfoIv;
    public ImageView network_product_tip;
    /**
     * Checked by afterProcess to decide whether load-more stays enabled.
     */
    public boolean hasMoreData = true;
    /**
     * The footer last built by getFooterView, kept so it can be removed before a new one is added.
     */
    public View footerView;

    public void getData(boolean init) {
    }


    public View createLoadingView() {
        // Inflated with no parent and no layout params, so its size comes from the container it is
        // added to.
        return LayoutInflater.from(activity).inflate(R.layout.layout_app_loading, null);
    }

    /**
     * 检测是否滑动到底部
     */
    public boolean isSlideToBottom() {
        if (recyclerView == null) return false;
        // True once the visible extent plus the scroll offset reaches the total scroll range.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    public int getTotalPage(int totalCount) {
        // Ceiling division by a fixed 10: 21 gives 3, 20 gives 2.
        return totalCount % 10 == 0 ? totalCount / 10 : totalCount / 10 + 1;
    }

    /**
     * For load-more this disables pull-to-refresh without a null check.
     */
    public void preGetData(boolean init, BaseQuickAdapter adapter) {
        if (init) {
            adapter.setEnableLoadMore(false);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    public void addLoadMoreListener(BaseQuickAdapter adapter) {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request so the subclass loads the next page.
                page++;
                getData(false);
            }
        }, recyclerView);
    }

    /**
     * Same as the single-argument overload, but load-more is triggered by scrolling the given
     * RecyclerView.
     */
    public void addLoadMoreListener(BaseQuickAdapter adapter, RecyclerView rv) {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(false);
            }
        }, rv);
    }

    public void afterProcess(BaseQuickAdapter adapter) {
        afterProcess(adapter, false);
    }

    public void afterProcess(BaseQuickAdapter adapter, boolean showFooterView) {
        if (isDestroy) return;
        // The progress dialog is dismissed for both outcomes.
        disProDialog();
        if (hasMoreData) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        } else {
            // No more data: load-more ends and the old footer is swapped for a new one when
            // showFooterView is true.
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
            if (footerView != null)
                adapter.removeFooterView(footerView);
            if (showFooterView) {
                adapter.setFooterView(getFooterView());
            }
        }
        // Re-enables the refresh gesture that preGetData turned off.
        mSwipeRefreshLayout.setEnabled(true);
    }

    public void afterFailProcess(BaseQuickAdapter adapter) {
        finishRefresh();
        // A failed first page shows the network-error view; a failed later page reports load-more
        // failure and steps page back by one.
        if (page == PAGE_NUM_START) {
            adapter.setEmptyView(createNetErrorView());
        } else {
            adapter.loadMoreFail();
            page--;
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    public void afterFailProcess(BaseQuickAdapter adapter, String des) {
        finishRefresh();
        if (page == PAGE_NUM_START) {
            adapter.setEmptyView(createNoContentView());
            // createNoContentView has just assigned emptyLinInfoTv, so the message goes into this
            // empty view; nullToEmpty is applied to des first.
            emptyLinInfoTv.setText(NetInfoUtils.nullToEmpty(des));
        } else {
            adapter.loadMoreFail();
            page--;
            mSwipeRefreshLayout.setEnabled(true);
            // Later pages keep their rows and show des as a toast instead.
            ToastUtils2.showToast(activity, des);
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
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_app_nocontent, null);
        // The new view's text and image views replace the ones stored from any earlier call.
        emptyLinInfoTv = view.findViewById(R.id.emptyLinInfoTv);
        emptyLinInfoIv = view.findViewById(R.id.infoImg);
        if (nightMode)
            emptyLinInfoTv.setTextColor(getResources().getColor(R.color.white));

        ImageView doAction = (ImageView) view.findViewById(R.id.doReset);
        doAction.setOnClickListener(v -> {
            // Rapid repeated taps are ignored before onClickReset runs.
            if (ClickUtils.isFastClick()) return;
            onClickReset();

        });
        // Only ifReset makes the reset button visible.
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
        // Each call creates a fresh footer view.
        footerView = LayoutInflater.from(activity).inflate(R.layout.layout_rv_bottomline, null);
        return footerView;
    }

    /**
     * 设置recyclerview分割线
     *
     * @param dv //分割线的高度
     */
    public void setRecyclerviewDivider(int dv) {
        // dv is in dp; a vertical divider in bg_eeeeee is added, and each call adds another
        // decoration.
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
        // Passes HORIZONTAL orientation and a colour resource id to the divider.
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
       return LayoutInflater.from(activity).inflate(R.layout.layout_app_loading_dialog, null);
    }

    public View createNetErrorView() {
        return LayoutInflater.from(activity).inflate(R.layout.layout_app_neterror, null);
    }


    @Override
    public void initViews() {
    }

    @Override
    public int initInflateView() {
        // Subclasses can return another layout, which must still contain recyclerView for binding.
        return R.layout.fragment_list_normal;
    }

    @Override
    public void getInitData() {
        // Setting the flag and resetting the page before getData(true) makes the next preProcess
        // clear the rows.
        ifClearArray = true;
        page = PAGE_NUM_START;
        getData(true);
    }

    public void preProcess(BaseQuickAdapter adapter) {
        // Stops here when finishRefresh reports the fragment is destroyed.
        if (finishRefresh()) return;
        if (network_product_tip != null)
            network_product_tip.setVisibility(View.GONE);
        // Old rows stay visible until this point, then are cleared once for the new first page.
        if (ifClearArray) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            doAfterClearData();
            ifClearArray = false;
        }
    }

    public void doAfterClearData() {

    }

    public int getScollYDistance() {
        // Assumes equal item heights: position times the first item's height, minus its top
        // offset.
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
