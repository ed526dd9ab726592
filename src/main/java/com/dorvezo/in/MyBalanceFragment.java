package com.dorvezo.in;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lib.helper.AppConstants;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.Navigator;
import com.bb.aa.util.TypeMarker;
import com.dorvezo.in.model.CategorySubItem;
import com.dorvezo.in.model.response.MemberHomeResponse;
import com.dorvezo.in.model.response.ProfitAccountInfo;
import com.dorvezo.in.ui.activity.login.NewLoginActivity;
import com.dorvezo.in.ui.activity.me.WithDrawActivity;
import com.dorvezo.in.ui.adapter.MyBalancePagerAdapter;
import com.dorvezo.in.ui.fragment.base.BaseFragment;
import com.dorvezo.in.ui.tools.pop.CoinsRulePop;
import com.dorvezo.in.ui.tools.pop.ExchangeCoinPop;
import com.dorvezo.in.widget.ITBannerView;
import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.HttpParams;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.robinhood.ticker.TickerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Coins / cash balance with the account flow history in two pages (argument type: 1 coins,
 * 2 cash, the page shown first). Coins can be exchanged and cash withdrawn from here.
 */
@TypeMarker
public class MyBalanceFragment extends BaseFragment {
    public TextView titleTv;
    public ImageView leftIcon;
    public View titleDev;
    public TextView rightTv;
    public TickerView coinTv;
    public TickerView cashTv;
    public MagicIndicator magicIndicator;
    public QMUIViewPager mViewPager;
    public TextView exchangeTv;
    public View doWithDraw;
    public FrameLayout interactFl;
    public View btnExchange;
    public ITBannerView bannerView;

    public MyBalancePagerAdapter mPagerAdapter;

    public static MyBalanceFragment newInstance() {
        return new MyBalanceFragment();
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_my_balance;
    }

    @Override
    public void initViews() {
        initTitle(this, titleTv, rightTv, R.string.screens_my_balance, R.string.screens_rules);

        ArrayList<CategorySubItem> pages = new ArrayList<>();
        pages.add(page(1, getString(R.string.coins)));
        pages.add(page(2, getString(R.string.money)));
        mPagerAdapter = new MyBalancePagerAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(mPagerAdapter);

        TabLayout tabLayout = rootView.findViewById(R.id.tl_balance);
        for (CategorySubItem item : pages) {
            tabLayout.addTab(tabLayout.newTab().setText(item.getName()), false);
        }
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        int type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        int position = Math.max(0, Math.min(pages.size() - 1, type - 1));
        mViewPager.setCurrentItem(position, false);
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }

        if (UserPrefs.profitAccountInfo != null) {
            refreshNumbers(UserPrefs.profitAccountInfo);
        }
        getInitData();
    }

    /**
     * The title bar of a money page: its title and a text action on the right (WithdrawFragment's
     * too).
     */
    public static void initTitle(BaseFragment page, TextView titleTv, TextView rightTv, int title, int right) {
        page.dealTitleLin();
        titleTv.setText(title);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(right);
    }

    private CategorySubItem page(long id, String name) {
        CategorySubItem item = new CategorySubItem();
        item.setId(id);
        item.setName(name);
        return item;
    }

    @Override
    public void getInitData() {
        ApiRequests.fetchMemberHome(activity, MemberHomeResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public HttpParams buildParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object data) {
                if (isActivityDestroy()) return;
                finishRefresh();
                MemberHomeResponse response = (MemberHomeResponse) data;
                if (response != null && response.getData() != null && response.getData().getAccount() != null) {
                    UserPrefs.profitAccountInfo = response.getData().getAccount();
                    refreshNumbers(response.getData().getAccount());
                }
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                if (isActivityDestroy()) return;
                finishRefresh();
                ToastUtils2.show(activity, msg == null ? getString(R.string.getdata_fail) : msg);
            }
        });
    }

    private void refreshNumbers(ProfitAccountInfo account) {
        coinTv.setText(NetInfoUtils.isEmptyOrNull(account.getProfit()) ? "0" : account.getProfit());
        cashTv.setText(NetInfoUtils.isEmptyOrNull(account.getBalance()) ? "0.0" : account.getBalance());
    }

    /**
     * ExchangeCoinPop and the withdraw flow post REFRESH_USER_BALANCE once the numbers changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if ("REFRESH_USER_BALANCE".equals(msg) || "LOGIN_SUCCESS".equals(msg)) {
            getInitData();
        }
    }

    public void OnClick(View view) {
        if (ClickUtils.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.leftIcon) {
            activity.finish();
        } else if (id == R.id.rightTv) {
            CoinsRulePop.Companion.show(activity);
        } else if (id == R.id.btn_exchange) {
            ExchangeCoinPop.Companion.show(activity, "2");
        } else if (id == R.id.doWithDraw) {
            if (UserPrefs.getLoginType() == AppConstants.COUNTER_TWO) {
                Navigator.launchActivity(activity, WithDrawActivity.class);
            } else {
                Navigator.launchActivity(activity, NewLoginActivity.class);
            }
        }
    }
}
