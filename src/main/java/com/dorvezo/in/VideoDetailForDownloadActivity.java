/*
 * Plays a downloaded video file full-screen from local storage, lets the user cycle the playback
 * speed, and lets them share the video. initViews first takes the player view from the
 * VodPlayerManager singleton and attaches it to detailVideoContainer. It then reads the
 * DownloadVideo from the intent extras and points the player at that file under the download
 * directory. Showing and hiding the player's controller fades the title bar and the speed button,
 * and the share buttons inside the player go through performShare and then doVideoShare. onPause
 * and onResume use the static rePlay flag so playback resumes only if it was running when the
 * activity paused.
 */
package com.dorvezo.in;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.vodplayerview.view.more.SpeedValue;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bb.aa.util.NetInfoUtils;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.n4.FileUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.http.ApiRequests;
import com.bb.aa.http.ApiClient;
import com.bb.aa.toast.ToastUtils2;
import com.app.lib.helper.UserPrefs;
import com.app.lib.helper.VodPlayerManager;
import com.app.lib.helper.DialogHelper;
import com.dorvezo.in.R;
import com.dorvezo.in.model.Platform;
import com.dorvezo.in.model.ShareBean;
import com.dorvezo.in.model.box.DownloadVideo;
import com.dorvezo.in.model.response.BaseResponse;
import com.dorvezo.in.model.response.VideoItem;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.activity.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoDetailForDownloadActivity extends BaseActivity {
    /**
     * Static, so every instance of this activity shares it. onPause sets it to true only when the
     * player was playing, onResume reads it, and onDestroy clears it.
     */
    public static boolean rePlay = false;

    @BindView(R.id.detailVideoContainer)
    public FrameLayout detailVideoContainer;
    @BindView(R.id.videoTitleTv)
    public TextView videoTitleTv;
    @BindView(R.id.shadow)
    public View shadow;
    @BindView(R.id.doFastPlay)
    public TextView doFastPlay;
    @BindView(R.id.backIcon)
    public ImageView backIcon;
    @BindView(R.id.videoTitleRe)
    public RelativeLayout videoTitleRe;

    /**
     * Comes from the VodPlayerManager singleton rather than from this layout, so it can already
     * have a parent when obtained; that is why it is removed from that parent before being added
     * here.
     */
    public AliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * Current playback speed. dealFastPlay cycles it One, OneHalf, Twice, then back to One, and
     * the controller listener uses it to decide whether the speed button hides along with the
     * controls.
     */
    public SpeedValue fastRate = SpeedValue.One;
    /**
     * Lets the first onResume, which directly follows creation, skip the resume logic because
     * nothing has been paused yet.
     */
    public boolean isFirstIn = true;
    /**
     * Download directory with a trailing slash, set in initViews; shareToWhatsapp builds the same
     * file path from it. It stays null if initViews returned early.
     */
    public String videoPathBase;
    /**
     * Stays null when the intent carries no extras, because initViews then returns before reading
     * it.
     */
    public DownloadVideo data;

    @OnClick({R.id.backIcon, R.id.doFastPlay})
    public void OnClick(View v) {
        // Drops a tap that comes too soon after the previous one; the binding's
        // DebouncingOnClickListener already filters repeated clicks on its side as well.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.backIcon:
                onBackPressed();
                break;
            case R.id.doFastPlay:
                dealFastPlay();
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_videodetail;
    }

    @Override
    public void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initViews() {
        // The player is attached before the extras are read, so it sits in the container even when
        // no video can be loaded.
        doInitAliyunPlayer(false);
        Bundle mBundle = getIntent().getExtras();
        // With no extras at all the method returns quietly, with no toast and no finish, leaving
        // the player without a source.
        if (mBundle != null) {
            data = (DownloadVideo) mBundle.getSerializable("video");
            if (data == null) {
                ToastUtils2.showToast(activity, R.string.data_error_try);
                finish();
                return;
            }
        } else {
            return;
        }
        // For example, a download directory "/d" and a file name "a.mp4" give the player
        // "/d/a.mp4".
        videoPathBase = FileUtils.getDownloadDir() + "/";
        String videoPath = videoPathBase + data.getFileName();
        mAliyunVodPlayerView.setLocalSource1(videoPath);
        videoTitleTv.setText(NetInfoUtils.nullToEmpty(data.getVideoName()));
    }

    /**
     * Reports the share to the server using this video's id. Both callbacks are empty, so the
     * result is ignored, and buildHeaders passes the headers through unchanged. It runs after
     * every share-button tap, whether or not the share itself goes through.
     */
    private void doVideoShare() {
        DownloadVideo videoBean = data;
        if (videoBean == null) {
            return;
        }
        ApiRequests.shareVideo(activity, videoBean.getVideoId(), BaseResponse.class, new ApiClient.HeaderCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public HashMap<String, Object> buildHeaders(HashMap headers) {
                return headers;
            }

            @Override
            public void onFailure(int errorType, String errorMsg, Object response) {

            }
        });
    }

    /**
     * Copies the cover, id and title of the downloaded video into a new VideoItem so that
     * getShareVideoBean can build the share data. It uses the same fixed id string as shareFile.
     */
    private ShareBean getShareBean(String type) {
        VideoItem item = new VideoItem();
        item.setCover(data.getVideoCover());
        item.setId(data.getVideoId());
        item.setTitle(data.getVideoName());
        String puzzleId = "in_20014";
        return getShareVideoBean(type, puzzleId, item);
    }

    /**
     * Each tap moves one step round a three-state cycle and changes the label to match: One to
     * OneHalf, OneHalf to Twice, and Twice back to One. Whichever branch runs, the new speed is
     * applied to the player at the end.
     */
    private void dealFastPlay() {
        if (fastRate == SpeedValue.One) {
            fastRate = SpeedValue.OneHalf;
            doFastPlay.setText(R.string.dkplayer_fastplay_2);
        } else if (fastRate == SpeedValue.OneHalf) {
            fastRate = SpeedValue.Twice;
            doFastPlay.setText(R.string.dkplayer_fastplay_4);
        } else if (fastRate == SpeedValue.Twice) {
            fastRate = SpeedValue.One;
            doFastPlay.setText(R.string.dkplayer_fastplay_1);
            //若controller没有显示，则1秒后把1.0x去掉
            if (mAliyunVodPlayerView.getControllerView() != null && mAliyunVodPlayerView.getControllerView().getVisibility() == View.GONE) {
                handler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the delayed task from touching views once the activity is
                        // destroyed; any other failure is only logged.
                        if (isDestroy) {
                            return;
                        }
                        try {
                            if (doFastPlay.getVisibility() == View.VISIBLE) {
                                doFastPlay.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            LogUtils.logDebug(e.getMessage());
                        }
                    }
                }, 1000);
            }
        }
        mAliyunVodPlayerView.changeSpeed(fastRate);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAliyunVodPlayerView != null) {
            if (mAliyunVodPlayerView.isPlaying()) {
                rePlay = true;
                mAliyunVodPlayerView.pause();
            } else {
                rePlay = false;
                mAliyunVodPlayerView.onStop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstIn) {
            isFirstIn = false;
            return;
        }
        if (mAliyunVodPlayerView != null) {
            if (rePlay) {
                mAliyunVodPlayerView.start();
            }
        }
        if (rePlay) {
            VodPlayerManager.getInstance().startListPlayer();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super runs so that a later instance does not inherit a stale true from
        // this one.
        rePlay = false;
        super.onDestroy();
    }


    /**
     * 初始化视频播放器
     */
    private void initAliyunPlayerView() {
        // Repeats the detach-and-attach that doInitAliyunPlayer performs, then sets up the
        // player's own controls: the back button is made invisible, the fullscreen button and
        // title bar are turned off, and the screen is kept on.
        mAliyunVodPlayerView = VodPlayerManager.getInstance().getPlayer(activity);
        mAliyunVodPlayerView.setShowShareWhenFinish(true);
        //手动从父容器中移除，防止切换时报：The specified child already has a parent.
        ViewParent parent = mAliyunVodPlayerView.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(mAliyunVodPlayerView);
        }
        FrameLayout.LayoutParams params = null;
        params = new FrameLayout.LayoutParams(ScreenUtils.getWidth(activity), ScreenUtils.getHeight(activity));
        // Index 0 places the player first in drawing order, so any siblings already in
        // detailVideoContainer draw on top of it. It is sized to the full screen width and height.
        detailVideoContainer.addView(mAliyunVodPlayerView, 0, params);
        params.gravity = Gravity.CENTER;
        if (mAliyunVodPlayerView.getTitlebarBackBtn() != null) {
            mAliyunVodPlayerView.getTitlebarBackBtn().setVisibility(View.INVISIBLE);
        }
        mAliyunVodPlayerView.hideFullScreenBtn();
        mAliyunVodPlayerView.setTitleBarCanShow(false);
        mAliyunVodPlayerView.setKeepScreenOn(true);
        // The title bar fades in and out with the controller. The speed button fades in with the
        // controller at 1.0x, or at another speed only if it is currently GONE. It fades out only
        // at 1.0x, so a label such as 1.5x stays on screen while the controls are hidden.
        mAliyunVodPlayerView.setOnMyControllerVisibleChangeListener(isVisible -> {
            if (isActivityDestroy()) {
                return;
            }
            if (isVisible) {
                alphaShow(videoTitleRe);
                if (fastRate == SpeedValue.One || (fastRate != SpeedValue.One && doFastPlay.getVisibility() == View.GONE)) {
                    if (fastRate == SpeedValue.One) {
                        doFastPlay.setText(R.string.dkplayer_fastplay_1);
                    }
                    alphaShow(doFastPlay);
                }
            } else {
                alphaHide(videoTitleRe);
                if (fastRate == SpeedValue.One) {
                    alphaHide(doFastPlay);
                }
            }
        });
        mAliyunVodPlayerView.changeSpeed(fastRate);
        // Each of the five share ids calls performShare and then doVideoShare. The backIcon id
        // finishes the activity without reporting a share, and any other id does nothing.
        mAliyunVodPlayerView.setOnMyShareClickListener(v -> {
            boolean isShare = true;
            switch (v.getId()) {
                case R.id.shareToFacebook:
                    performShare("facebook", R.string.cantfind_facebook);
                    break;

                case R.id.shareToTwitter:
                    performShare("twitter", R.string.cantfind_twitter);
                    break;
                case R.id.shareToWhatsApp:
                    performShare("whatsapp", R.string.cantfind_whatsapp);
                    break;
                case R.id.shareToWhatsAppStatus:
                    performShare("whatsappstatus", R.string.cantfind_whatsapp);
                    break;
                case R.id.shareToMessenger:
                    performShare("messenger", R.string.cantfind_messenger);
                    break;
                case R.id.backIcon:
                    isShare = false;
                    activity.finish();
                    break;
                default:
                    isShare = false;
            }
            if (isShare) {
                doVideoShare();
            }
        });
    }

    /**
     * If Platform accepts the client, the whatsappstatus type shares the file itself while every
     * other type opens the share dialog with link data; otherwise the given toast text is shown.
     */
    private void performShare(String type, int toastResId) {
        Platform p = new Platform(type);
        if (p.isClientValid(activity)) {
            if (type.equals("whatsappstatus")) {
                shareToWhatsapp(type);
            } else {
                DialogHelper.showShareDialog(activity, p, getShareBean(type));
            }
        } else {
            ToastUtils2.showToast(activity, toastResId);
        }
    }

    private void shareToWhatsapp(String type) {
        List<Uri> uris = new ArrayList<>();
        String filePath = videoPathBase + data.getFileName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uris.add(FileProvider.getUriForFile(this, "com.dorvezo.in.fileprovider", new File(filePath)));
        } else {
            uris.add(Uri.parse("file://" + filePath));
        }
        shareFile(this, uris, type);
    }


    /**
     * 初始化播放器
     */
    private void doInitAliyunPlayer(boolean isPortrait) {
        mAliyunVodPlayerView = VodPlayerManager.getInstance().getPlayer(activity);
        mAliyunVodPlayerView.setShowShareWhenFinish(true);
        mAliyunVodPlayerView.setShowBackWhenFinish(true);
        //手动从父容器中移除，防止切换时报：The specified child already has a parent.
        ViewParent parent = mAliyunVodPlayerView.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(mAliyunVodPlayerView);
        }
        FrameLayout.LayoutParams params = null;
        params = new FrameLayout.LayoutParams(ScreenUtils.getWidth(activity), ScreenUtils.getHeight(activity));
        detailVideoContainer.addView(mAliyunVodPlayerView, 0, params);
        params.gravity = Gravity.CENTER;
        initAliyunPlayerView();
        mAliyunVodPlayerView.reset();
    }

    /**
     * Sends the given URIs as EXTRA_STREAM together with share text that contains the video's
     * link. An empty list returns without doing anything, and any non-empty list goes out as
     * ACTION_SEND_MULTIPLE.
     */
    public void shareFile(@NonNull Context context, @NonNull List<Uri> files, String type) {
        if (files.size() == 0) {
            return;
        }
        final Intent intent = new Intent();
        if (files.size() > 0) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Parcelable>(files));
        } else {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, files.get(0));
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        String url = ShareBean.shareVideoUrl(data.getVideoId());
        String puzzleId = "in_20014";
        // The link query is always built with "whatsappstatus", whatever type is passed in. Only
        // the text differs: that type gets the video name plus the link, and any other type gets
        // the link alone.
        String shareUrl = url + UserPrefs.buildShareQuery("whatsappstatus", puzzleId);
        String content;
        if (type.equals("whatsappstatus")) {
            content = App.getInstance().getString(R.string.share_content_video_whatsappstatus, data.getVideoName(), shareUrl);
        } else {
            content = App.getInstance().getString(R.string.share_content_video, shareUrl);
        }
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("*/*");
        // setPackage limits the targets to that single package, and the grant flags let the
        // receiving app open the content URIs.
        intent.setPackage("com.whatsapp");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // If no activity can handle the intent, the exception is only printed and nothing is
            // shown to the user.
            startActivityForResult(Intent.createChooser(intent, "Share"), 10001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
