/*
 * Shows the user's message centre as a paged list of ten messages per request, marks messages read
 * and lets the user delete one with a long press. getData fetches a page, appends it to the
 * adapter and, when the page held any messages, calls readAllMessage to mark them read on the
 * server. A long press opens a two-button confirm dialog through showDeleteDialog. When that
 * dialog's handler gets message 8002, doDeleteMessage sends the request for the pressed item and
 * removes it from the adapter on success. The back icon closes the hosting activity.
 */
package com.dorvezo.in.ui.fragment.me;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bb.aa.statusbar.StatusBarUtils;
import com.app.lib.helper.DialogHelper;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.toast.ToastUtils2;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.util.ConfigUtils;
import com.app.lib.helper.WeakHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvezo.in.R;
import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.model.response.MyMessageResponse;
import com.dorvezo.in.ui.adapter.MyMessageListAdapter;
import com.dorvezo.in.ui.fragment.base.BaseListFragment;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;

public class MyMessageListFragment extends BaseListFragment {
    @BindView(R.id.leftIcon)
    public ImageView leftIcon;
    @BindView(R.id.titleTv)
    public TextView titleTv;

    public LinearLayoutManager lm;
    public MyMessageListAdapter adapter;

    public static MyMessageListFragment newInstance() {
        MyMessageListFragment fragment = new MyMessageListFragment();
        return fragment;
    }

    /**
     * position is captured when the dialog opens; the deletion itself reads the item at that
     * position only when the user confirms.
     */
    private void showDeleteDialog(final int position) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        DialogHelper.showTwoButtonDialog(activity, new String[]{
                        getString(R.string.confirm),
                        getString(R.string.delete)},
                getString(R.string.delete_message_hint),
                new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Only message code 8002 from the dialog starts the deletion; every other code
                // falls through and nothing happens.
                switch (msg.what){
                    case 8002: {
                        doDeleteMessage(position);
                        break;
                    }

                }

                return false;
            }


        }), dialog);
    }

    private void doDeleteMessage(final int position) {
        showProDialogCancel();
        // The item is captured before the request so the success path removes that same object by
        // indexOf, even if the list changed while the request was in flight; an index of -1 means
        // it is already gone and nothing is removed.
        final Object item = adapter.getItem(position);
        ApiRequests.fetchMessage(activity, adapter.getItem(position).getId(), BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                return headers;
            }

            @Override
            public void onSuccess(Object o) {
                // Skips all UI work once the hosting activity is destroyed, so the dialog and
                // adapter are not touched after teardown.
                if (isActivityDestroy())
                    return;

                disProDialog();
                // A null result counts as not deleted and leaves the list as it was.
                if (o != null) {

                    int index = adapter.getData().indexOf(item);
                    if (index >= 0) {
                        adapter.remove(index);
                    }

                }
            }

            @Override
            public void onFailure(int code, String msg, Object o) {
                if (isActivityDestroy())
                    return;

                disProDialog();
                // On failure the item stays in the list and the server message is shown as a
                // toast.
                ToastUtils2.show(activity, msg);
            }
        });
    }

    @Override
    public void getData(boolean isLoadMore) {
        super.getData(isLoadMore);
        ApiRequests.fetchMessageList(activity, MyMessageResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public HttpParams buildParams(HttpParams params) {
                params.put("page", page);
                params.put("size", size);
                return params;
            }

            @Override
            public void onSuccess(Object o) {
                preProcess(adapter);
                MyMessageResponse response = (MyMessageResponse) o;
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    // With size 10, a page of 10 keeps loading more enabled and a shorter page
                    // ends it.
                    if (response.getData().size() < size) {
                        hasMoreData = false;
                    } else {
                        hasMoreData = true;
                    }
                    adapter.addData(response.getData());

                    //标记所有消息为已读
                    readAllMessage();

                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(createNoContentView());
                    }
                } else {
                    // An empty or missing page also ends paging, and readAllMessage is not called.
                    hasMoreData = false;
                }
                afterProcess(adapter, false);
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

    /**
     * Fire-and-forget request: neither callback changes the list or shows anything, so a failed
     * mark-read is silent.
     */
    private void readAllMessage() {
        // mark all messages read
        ApiRequests.markAllMessagesRead(activity, BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                return headers;
            }

            @Override
            public void onSuccess(Object o) {
                isActivityDestroy();
            }

            @Override
            public void onFailure(int code, String msg, Object o) {
                isActivityDestroy();
            }
        });
    }

    @Override
    public int initInflateView() {
        return R.layout.fragment_mymessage;
    }

    @Override
    public void initViews() {
        // Uses the message-centre title background; titleTv ends up white because the later
        // setTextColor overrides the black set first.
        dealTitleLin(R.drawable.bg_titlebg_messagecenter);
        titleTv.setTextColor(getResources().getColor(R.color.black));
        titleTv.setText(R.string.message_center);
        titleTv.setTextColor(getResources().getColor(R.color.white));
        leftIcon.setImageResource(R.mipmap.ic_back_big);

        StatusBarUtils.applyStatusBarStyle(activity);

        size = 10;
        lm = new LinearLayoutManager(activity);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        setRecyclerviewDivider(0f, R.color.bg_d4d2d2);
        recyclerView.setLayoutManager(lm);
        // Adds 8 dp, converted to pixels by ConfigUtils, above the first message.
        recyclerView.setPadding(0, ConfigUtils.dpToPx(8), 0, 0);
        adapter = new MyMessageListAdapter();


        // 长按删除操作
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                // The adapter position is handed on; it is turned back into an item only when
                // deletion is confirmed.
                showDeleteDialog(position);

                return false;
            }
        });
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

    @OnClick({R.id.leftIcon})
    public void OnClick(View view) {
        // Fast repeat taps, as judged by ClickUtils, are dropped before the id switch.
        if (ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.leftIcon:
                activity.finish();
                break;
        }
    }
}
