/*
 * Shows one paged list of account flow records, filtered by a type taken from the fragment
 * arguments, using the shared list machinery of BaseListFragment. initViews reads the type, builds
 * the list and adapter, then calls getInitData, which leads to getData. Each getData call asks the
 * server for the current page of ten items and appends the result. The type is sent both in the
 * request and to the adapter, so instances given different values each show their own records.
 */
package com.dorvezo.in.ui.fragment.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.AccountFlowResponse;
import com.dorvezo.in.ui.adapter.MyBalanceSubListAdapter;
import com.dorvezo.in.ui.fragment.base.BaseListFragment;
import com.lzy.okgo.model.HttpParams;

public class MyBalanceSubListFragment extends BaseListFragment {

    public LinearLayoutManager lm;
    public MyBalanceSubListAdapter adapter;

    /**
     * Filter value sent as the type request parameter; it stays 0 when there are no arguments or
     * no "type" key, because Bundle.getInt defaults to 0.
     */
    public int type;

    public static MyBalanceSubListFragment newInstance(Bundle args) {
        MyBalanceSubListFragment fragment = new MyBalanceSubListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getData(boolean isLoadMore) {
        super.getData(isLoadMore);
        ApiRequests.fetchAccountFlows(activity, AccountFlowResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public HttpParams buildParams(HttpParams params) {
                params.put("page", page);
                params.put("size", size);
                params.put("type", type);
                return params;
            }

            @Override
            public void onSuccess(Object o) {
                preProcess(adapter);
                AccountFlowResponse response = (AccountFlowResponse) o;
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    // A short page means the last one: with size 10, a page of 7 sets hasMoreData
                    // false, while a full page of 10 leaves paging open.
                    if (response.getData().size() < size) {
                        hasMoreData = false;
                    } else {
                        hasMoreData = true;
                    }
                    adapter.addData(response.getData());
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(createNoContentView());
                    }
                } else {
                    hasMoreData = false;
                }
                afterProcess(adapter, false);
                // Checked again after afterProcess so an empty list also gets the no-content view
                // when the server returned nothing at all.
                if (adapter.getData().size() == 0) {
                    adapter.setEmptyView(createNoContentView());
                }
            }

            @Override
            public void onFailure(int code, String msg, Object o) {
                disProDialog();
                afterFailProcess(adapter, msg);
            }
        });
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_mymessage;
    }

    @Override
    public void initViews() {
        // The page sits under the balance screen's own title; the layout's message-centre bar stays hidden.
        rootView.findViewById(R.id.titleWrapperLin).setVisibility(View.GONE);
        // The page size is set before getInitData below, so the first request already asks for ten
        // items.
        size = 10;
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        lm = new LinearLayoutManager(activity);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        setRecyclerviewDivider(0f, R.color.bg_f1f1f1);
        recyclerView.setLayoutManager(lm);
        adapter = new MyBalanceSubListAdapter();
        adapter.setType(type);
        adapter.addFooterView(LayoutInflater.from(activity).inflate(R.layout.layout_footer_mybalance_sublist, null));
        addLoadMoreListener(adapter);
        setVerticalRecyclerviewDivider(0f);
        recyclerView.setAdapter(adapter);
        getInitData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
