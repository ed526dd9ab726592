/*
 * Shared base for the app's fragments that drives a fixed lifecycle: onAttach keeps the host as a
 * BaseActivity, onCreateView inflates the subclass layout and binds views, and onViewCreated
 * builds the loading dialog, wires pull-to-refresh and then calls initViews. Showing and hiding
 * the loading dialog go through the handler as SHOW_DIALOG and CLOSE_DIALOG messages, which
 * re-check the owning activity at delivery. The isDestroy flag, set when the view is torn down,
 * makes refresh and network callbacks return early. Helpers cover update checks with a download
 * progress dialog, remote config loading, share data, title-bar padding and refresh toggling.
 */
package com.dorvezo.in.ui.fragment.base;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.lib.helper.AppConstants;
import com.app.lib.helper.UserPrefs;
import com.bb.aa.widget.CenterTipDialog;
import com.bb.aa.http.ApiClient;
import com.bb.aa.http.ApiRequests;
import com.app.common.progress.ProgressBarDialog;
import com.bb.aa.toast.ToastUtils2;
import com.app.core.update.UpdateCallback;
import com.app.core.update.UpdateManager;
import com.bb.aa.util.AppConfig;
import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.ConfigUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.bb.aa.util.TypeMarker;
import com.app.lib.helper.WeakHandler;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.dorvezo.in.R;
import com.dorvezo.in.model.ShareBean;
import com.dorvezo.in.model.response.CommonConfigItem;
import com.dorvezo.in.model.response.CommonConfigResponse;
import com.dorvezo.in.model.VersionData;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.activity.base.BaseActivity;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends BasePageFragment {

    /**
     * Message codes read by the handler: 0 shows the loading dialog, 1 dismisses it.
     */
    public static final int SHOW_DIALOG = 0;
    public static final int CLOSE_DIALOG = 1;
    /**
     * True between onResume and onPause; showPro only draws progress while it is true.
     */
    public boolean inShow = false;
    /**
     * Host set in onAttach and used for resources, dialogs and requests; it is null before attach.
     */
    public BaseActivity activity;
    /**
     * Set by checkUpdate when the version's force flag is 1; while true, showPro keeps the
     * progress dialog open at 100.
     */
    public boolean ifForceUpdate = false;
    public Unbinder unbinder;
    /**
     * Screen size, read again on every onCreateView.
     */
    public int initWidth, initHeight;
    /**
     * Rebuilt by initDialog on each onViewCreated; dialogTv is its infoTv label.
     */
    public CenterTipDialog dialog;
    public TextView dialogTv;
    public View rootView;
    public TextView infoTv;
    public ImageView infoImg;
    public String[] permissions = {Manifest.permission.CAMERA};
    public List<String> mPermissionList = new ArrayList<>();
    public abstract void getInitData();
    /**
     * Layout id that onCreateView inflates.
     */
    public abstract int initInflateView();
    /**
     * Runs last in onViewCreated, so the dialog, the refresh listener and the bound views already
     * exist.
     */
    public abstract void initViews();

    /**
     * Optional binding: the field stays null when the layout lacks this id, and initPullRefresh
     * then does nothing; disableRefresh and enableRefresh need it present.
     */
    public @Nullable
    @BindView(R.id.mSwipeRefreshLayout) SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * False from onCreateView until onDestroyView or doDestroy; finishRefresh, getCommonConfig,
     * isActivityDestroy and alphaHide consult it.
     */
    public boolean isDestroy = false;
    public boolean countPage = true;
    public boolean canListener = false;
    public boolean refreshAfterLogin = false;

    public ProgressBarDialog mProgressBarDialog;

    /**
     * Dialog work happens when a message is delivered rather than when it is posted, so each
     * branch re-checks state because the activity may have finished in between; it returns true so
     * every message counts as handled.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    // Shows only when the dialog is not already up and the host is alive; an early
                    // return here just drops the message.
                    if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
                        if(!checkActivityExist()){
                            return true;
                        }
                        try {
                            // Checked again right before show, as a separate guard from the outer
                            // test.
                            if (!activity.isFinishing() && !dialog.isShowing()){
                                dialog.show();
                            }
                        }catch (Exception e){

                        }
                    }
                    break;
                case CLOSE_DIALOG:
                    // Dismisses only while the dialog is showing and its owner activity still
                    // exists.
                    if (dialog != null && dialog.isShowing() && checkActivityExist()) {
                        try {
                            dialog.dismiss();
                        }catch (Exception e){

                        }
                    }
                    break;
            }
            return true;
        }
    });
    /**
     * Hook run when the user cancels a cancellable loading dialog, through the listener set in
     * initDialog.
     */
    public void onProdialogCancel() {
    }

    /**
     * Hook run after the cancellable variants post the show message.
     */
    public void onStartShowprogress() {
    }

    /**
     * Checks the dialog's owner activity, set in initDialog, not the activity field; the result is
     * false when the owner is null, finishing or destroyed. The dialog must already be built.
     */
    public boolean checkActivityExist() {
        boolean exist = true;
        Activity activity = ((Activity) dialog.getOwnerActivity());
        if (activity == null || activity.isFinishing()) {
            exist = false;
        } else if (activity.isDestroyed()) {
            exist = false;
        }
        return exist;
    }

    /**
     * Non-cancellable and keeps whatever label was last set; unlike the cancellable variants it
     * does not call onStartShowprogress.
     */
    public void showProDialog() {
        dialog.setCancelable(false);
        handler.sendEmptyMessage(SHOW_DIALOG);
    }

    public void showProDialogCancel() {
        showProDialogCancel(R.string.loading);
    }

    public void showProDialogCancel(String content) {
        dialog.setCancelable(true);
        // When isEmptyOrNull reports the content as blank, the dialog keeps its previous label.
        if (!NetInfoUtils.isEmptyOrNull(content) && dialogTv != null) {
            dialogTv.setText(content);
        }
        handler.sendEmptyMessage(SHOW_DIALOG);
        onStartShowprogress();
    }

    public void showProDialogCancel(int strId) {
        dialog.setCancelable(true);
        if (dialogTv != null) {
            // Resolves the string through the host's resources, so the fragment must be attached.
            dialogTv.setText(activity.getResources().getString(strId));
        }
        handler.sendEmptyMessage(SHOW_DIALOG);
        onStartShowprogress();
    }

    public void disProDialog() {
        // Safe to call when nothing is showing: the CLOSE_DIALOG branch then does nothing.
        handler.sendEmptyMessage(CLOSE_DIALOG);
    }

    public void doDestroy(){
        // Marks the fragment destroyed early without tearing down the view, so finishRefresh and
        // config callbacks stop acting.
        isDestroy = true;
    }

    public void alphaShow(View view) {
        // Fades in only a view that is not already visible; alphaHide has no such check.
        if (view.getVisibility() != View.VISIBLE) {
            ConfigUtils.fadeIn(view);
        }
    }

    public void alphaHide(View view) {
        ConfigUtils.fadeOut(view,isDestroy);
    }

    /**
     * Hook that receives header drag state: whether the user is dragging, the pull percent and the
     * offset.
     */
    public void onPullDown(boolean isDragging, float percent, int offset){

    }

    private void initPullRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnableOverScrollBounce(false);
            mSwipeRefreshLayout.setEnableOverScrollDrag(false);
            // Only two callbacks do work here. onHeaderMoving forwards pull progress to onPullDown, and onRefresh
            // reloads through getInitData and then onSwipeToRefresh. getInitData should end with
            // finishRefresh(), as TestFragment does.
            mSwipeRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                    onPullDown(isDragging,percent,offset);
                }

                @Override
                public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

                }

                @Override
                public void onHeaderFinish(RefreshHeader header, boolean headerReleaseAnimator) {

                }

                @Override
                public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

                }

                @Override
                public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

                }

                @Override
                public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

                }

                @Override
                public void onFooterFinish(RefreshFooter footer, boolean headerReleaseAnimator) {

                }

                @Override
                public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

                }

                @Override
                public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    getInitData();
                    // Runs after getInitData has started its load, which may still be in progress.
                    onSwipeToRefresh();
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                }
            });
        }
    }

    /**
     * Hook for subclasses, called on each pull-to-refresh.
     */
    public void onSwipeToRefresh() {

    }

    /**
     * Returns true when destroyed, having done nothing; otherwise it stops the refresh animation
     * when a refresh layout exists and returns false, including when there is none.
     */
    public boolean finishRefresh() {
        if (isDestroy) return true;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
        }
        return false;
    }

    /**
     * Single taps are reported as consumed; double taps and long presses keep the default
     * behaviour.
     */
    public GestureDetector mGestureDetector = new GestureDetector(activity,
            new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                }

            });

    private void initDialog() {
        // The owner activity is set so checkActivityExist can test it, and cancelling forwards to
        // onProdialogCancel.
        CenterTipDialog.Builder builder = new CenterTipDialog.Builder(activity);
        builder.setLayout(R.layout.layout_app_loading_dialog);
        dialog = builder.build();
        dialogTv = (TextView) dialog.findViewById(R.id.infoTv);
        dialog.setOwnerActivity(activity);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onProdialogCancel();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The status bar is configured before the layout is inflated.
        ConfigUtils.setStatusBar(getActivity(), getActivity().getWindowManager(), false);
        initWidth = ConfigUtils.getScreenWidth();
        initHeight = ConfigUtils.getScreenHeight();
        // Inflated with a null parent, so no container supplies layout params for the root.
        rootView = inflater.inflate(initInflateView(), null);
        // The unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        // Reset so a view recreated after onDestroyView works normally again.
        isDestroy = false;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog and refresh listener come before initViews so subclasses can show progress or
        // rely on refresh there.
        initDialog();
        initPullRefresh();
        initViews();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only classes annotated with TypeMarker register; onDestroy unregisters under the same
        // check, so the two calls stay paired.
        if (getClass().isAnnotationPresent(TypeMarker.class)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
            LogUtils.logDebug("BindEventBus is binded");
        }
    }


    @Override
    public void onDestroyView() {
        // The flag is set before unbinding so late callbacks see the fragment as gone.
        isDestroy = true;
        super.onDestroyView();
        // Unbinding sets the bound views, mSwipeRefreshLayout included, back to null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        if (getClass().isAnnotationPresent(TypeMarker.class)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        // Passing null removes every pending dialog message and posted runnable, such as a delayed
        // finishRefresh.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        inShow = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        inShow = true;
    }

    /**
     * Both outcomes close the loading dialog and end any refresh; a new version records its force
     * flag and opens the update dialog, while errors show the message as a toast.
     */
    public void checkUpdate() {
        UpdateManager.getInstance().checkUpdate(activity, new UpdateCallback() {
            @Override
            public void onResult(boolean isNewVersion, VersionData versionData) {
                disProDialog();
                finishRefresh();
                if (versionData != null && isNewVersion) {
                    ifForceUpdate = versionData.getForce() == 1;
                    UpdateManager.getInstance().showUpdateDialog(activity, versionData);
                }
            }

            @Override
            public void onError(int code, String msg, Object data) {
                disProDialog();
                finishRefresh();
                ToastUtils2.show(activity, msg);
            }
        });
    }

    public void disableRefresh(){
        mSwipeRefreshLayout.setEnableRefresh(false);
    }

    public void enableRefresh(){
        mSwipeRefreshLayout.setEnableRefresh(true);
    }

    public boolean isProgressShowing() {
        // True only when the dialog exists, is showing, and neither the fragment nor its host is
        // being destroyed.
        if (dialog != null && dialog.isShowing() && !isActivityDestroy()) {
            return true;
        }
        return false;
    }

    public boolean isActivityDestroy() {
        // Checks the fragment flag and whether the host is finishing, but not isDestroyed as
        // checkActivityExist does.
        if (isDestroy) return true;
        if (activity != null && activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Progress runs from 0 to 100 and values above 100 are ignored. At 100, an existing dialog
     * closes unless the update is forced. Otherwise progress is drawn only while resumed, in a
     * dialog created once and then reused: 42 shows the download_caching text, a full-width colon
     * and 42%. At 100 with no dialog yet, a resumed fragment creates one showing 100%.
     */
    public void showPro(int prog) {
        if (prog > 100) return;
        if (prog == 100 && mProgressBarDialog != null && !ifForceUpdate) {
            mProgressBarDialog.dismiss();
            return;
        }
        if (!inShow) return;
        //显示进度条
        if (mProgressBarDialog == null) {
            mProgressBarDialog = new ProgressBarDialog.Builder(activity)
                    .setType(1)
                    .setBgColor(activity.getResources().getColor(R.color.transparent))
                    .setBorderColor(activity.getResources().getColor(R.color.bg_aa121722))
                    .setTextColor(activity.getResources().getColor(R.color.white))
                    .setTextSize(10.0F)
                    .setSubTextColor(activity.getResources().getColor(R.color.txt_aeaeae))
                    .setProgressColor(activity.getResources().getColor(R.color.white))
                    .setStrokeWidth(4)
                    .setPadding(4)
                    .setRadius(0)
                    .setMargin(10)
                    .build();
        }
        mProgressBarDialog.update(prog, getString(R.string.download_caching) + "：" + prog + "%", true);
    }

    public ShareBean getShareAppBean(String title, String url) {
        return ShareBean.shareAppBean(title, url);
    }

    public ShareBean getShareVideoBean(String url, String copyWords, VideoItem item) {
        // Without a video item it falls back to an app share built from the same two strings.
        if (item == null) {
            return ShareBean.shareAppBean(url, copyWords);
        }
        return ShareBean.shareVideoBean(url, copyWords, item, activity);
    }

    public void setLeftIcon(TextView mTextView, int icon) {
        mTextView.setVisibility(View.VISIBLE);
        Drawable drawable = activity.getResources().getDrawable(icon);
        // Bounds are set by hand because setCompoundDrawables draws with the bounds as given; here
        // they are the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The left icon replaces all other compound drawables and makes the view visible.
        mTextView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setRightIcon(TextView mTextView, int icon) {
        Drawable drawable = activity.getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The right icon also clears the other sides but leaves visibility unchanged.
        mTextView.setCompoundDrawables(null, null, drawable, null);
    }

    public void openSystemSetting() {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        startActivity(intent);
    }

    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // Deep link with the key appended to the query.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp" + "%26p%3Dandroid%26k%3D" + key));
        // Returns false when starting it throws, for example when no installed app handles the
        // link.
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setCountPage(boolean countPage) {
        this.countPage = countPage;
    }

    public void getCommonConfig() {
        // Only a non-empty config list is saved and applied, and only then does onGetCommonConfig
        // run; failures are ignored.
        ApiRequests.fetchCommonConfig(activity, CommonConfigResponse.class, new ApiClient.ParamsCallback() {
            @Override
            public HttpParams buildParams(HttpParams params) {
                return params;
            }

            @Override
            public void onSuccess(Object response) {
                // A result arriving after the view is destroyed is dropped.
                if (isDestroy) return;
                CommonConfigResponse commonConfigResponse = (CommonConfigResponse) response;
                if (commonConfigResponse != null && commonConfigResponse.getData() != null && commonConfigResponse.getData().size() > 0) {
                    UserPrefs.saveCommonConfig(commonConfigResponse.getData());
                    CommonConfigItem item = UserPrefs.findCommonConfigItem(activity,
                            "DICT_WEBSITE_BASE");
                    if(item!=null) {
                        // These are static fields, so each key that is found replaces the URL for
                        // the whole app; keys that are not found leave the old value.
                        AppConstants.SITE_ROOT_URL = item.getValue();
                    }
                    item = UserPrefs.findCommonConfigItem(activity,
                            "DICT_WEB_PRIVACY");
                    if(item!=null) {
                        AppConstants.PRIVACY_PAGE_URL = item.getValue();
                    }
                    item = UserPrefs.findCommonConfigItem(activity,
                            "DICT_WEBSITE_SHARE");
                    if(item!=null) {
                        AppConstants.MOBILE_SITE_URL = item.getValue();
                    }
                    onGetCommonConfig();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, Object rawResponse) {

            }
        });
    }

    public void onGetCommonConfig() {

    }

    public void dealTitleLin(){
        // -1 means the background is left unchanged.
        dealTitleLin(-1);
    }
    /**
     * Adds the status bar height to the top padding of titleWrapperLin, which the layout must
     * contain. Top padding 10 plus a 72px status bar gives 82. Each call adds the height again, so
     * call it once per view.
     */
    public void dealTitleLin(int bgColorRes){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout mLinear = (LinearLayout) rootView.findViewById(R.id.titleWrapperLin);
            SystemBarTintManager helper = new SystemBarTintManager(activity);
            int paddingLeft = mLinear.getPaddingLeft();
            int paddingTop = mLinear.getPaddingTop();
            int paddingRight = mLinear.getPaddingRight();
            int paddingBottom = mLinear.getPaddingBottom();
            // cache the status bar height once
            if (AppConfig.loadState < 1) {
                // Stored in the shared AppConfig.loadState, so every fragment reuses the first
                // measurement.
                AppConfig.loadState = helper.getConfig().getStatusBarHeight();
            }
            mLinear.setPadding(paddingLeft, paddingTop + AppConfig.loadState, paddingRight, paddingBottom);
            // Only a positive resource id is applied, so the default -1 skips the background.
            if(bgColorRes > 0){
                mLinear.setBackgroundResource(bgColorRes);
            }
        }
    }
}
