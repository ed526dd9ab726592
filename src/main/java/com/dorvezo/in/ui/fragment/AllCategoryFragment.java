package com.dorvezo.in.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.util.ClickUtils;
import com.dorvezo.in.R;
import com.dorvezo.in.model.CategorySubItem;
import com.dorvezo.in.model.response.HomeResponse;
import com.dorvezo.in.ui.adapter.CategoryPagerAdapter;
import com.dorvezo.in.ui.fragment.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;

/**
 * The video tab: loads the categories and shows one FastplayListFragment per category.
 */
public class AllCategoryFragment extends BaseFragment {
    public TabLayout tabLayout;
    public ViewPager mViewPager;
    public TextView errorTv;
    public CategoryPagerAdapter mPagerAdapter;

    public static AllCategoryFragment newInstance() {
        return new AllCategoryFragment();
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_all_category;
    }

    @Override
    public void initViews() {
        tabLayout = rootView.findViewById(R.id.tl_category);
        mViewPager = rootView.findViewById(R.id.vp_category);
        errorTv = rootView.findViewById(R.id.tv_category_error);
        errorTv.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            errorTv.setVisibility(View.GONE);
            getInitData();
        });
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        getInitData();
    }

    @Override
    public void getInitData() {
        showProDialogCancel();
        ApiRequests.fetchCategoryList(activity, new ApiClient.ParamsCallback() {
            @Override
            public HttpParams buildParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object data) {
                if (isDestroy) return;
                disProDialog();
                HomeResponse response = (HomeResponse) data;
                if (response == null || response.getData() == null || response.getData().isEmpty()) {
                    errorTv.setVisibility(View.VISIBLE);
                    return;
                }
                showCategories(response.getData());
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                if (isDestroy) return;
                disProDialog();
                if (mPagerAdapter == null) {
                    errorTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showCategories(ArrayList<CategorySubItem> categories) {
        if (mPagerAdapter == null) {
            mPagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), categories);
            mViewPager.setOffscreenPageLimit(1);
            mViewPager.setAdapter(mPagerAdapter);
        } else {
            mPagerAdapter.setNewData(categories);
        }
        tabLayout.removeAllTabs();
        for (CategorySubItem item : categories) {
            tabLayout.addTab(tabLayout.newTab().setText(item.getName()), false);
        }
        TabLayout.Tab current = tabLayout.getTabAt(mViewPager.getCurrentItem());
        if (current != null) {
            current.select();
        }
        // A single category needs no tab strip.
        tabLayout.setVisibility(categories.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
