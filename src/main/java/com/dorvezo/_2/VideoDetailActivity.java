/*
 * Shows one video full-screen by reusing the player overlay and list-player controller kept by
 * VodPlayerManager, and creates new ones only when none exist. initViews builds the overlay
 * (initPlayer), registers it back with the manager (prepareVideoPlayer), attaches it to
 * detailVideoContainer, wires the controller callbacks (initAliyunPlayerView) and then starts
 * playback. A TextureView listener keeps the player's Surface matched to the life of the texture.
 * onPause and onResume use the static rePlay flag to pause and later resume playback. The share
 * buttons send a single cached video file through a chooser intent.
 */
package com.dorvezo._2;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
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

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.aliyun.vodplayerview.view.more.SpeedValue;
import com.aliyun.vodplayerview.widget.AliyunVodListPlayerView;
import com.bb.aa.config.VideoDefinition;
import com.bb.aa.util.ClickUtils;
import com.bb.aa.n4.FileUtils;
import com.bb.aa.util.LogUtils;
import com.bb.aa.toast.ToastUtils2;
import com.app.lib.helper.VodPlayerManager;
import org.greenrobot.eventbus.EventBus;
import com.dorvezo.in.R;
import com.dorvezo.in.model.Platform;
import com.dorvezo.in.ui.App;
import com.dorvezo.in.ui.activity.MainActivity;
import com.dorvezo.in.ui.activity.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity {
    @BindView(R.id.detailVideoContainer)
    public FrameLayout detailVideoContainer;

    public AliyunVodListPlayerView controllerView;

    public AliListPlayer mListPlayer;

    public ImageView mPlayIcon;

    /**
     * Wraps the TextureView's current texture. It is replaced each time a texture becomes
     * available and released when the texture is destroyed, so at most one is held at a time.
     */
    private Surface mSurface;

    public View mPlayerViewContainer;

    //阿里播放器的
    public static boolean rePlay = false;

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
     * Speed pushed to the controller in initPlayer and initAliyunPlayerView. While it is
     * SpeedValue.One, the fast-play label fades out together with the controls.
     */
    public SpeedValue fastRate = SpeedValue.One;
    /**
     * Lets the first onResume, which follows initViews that has just started playback, skip the
     * restart.
     */
    public boolean isFirstIn = true;

    @OnClick({R.id.backIcon})
    public void OnClick(View view) {
        // Rapid repeated taps are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() ==R.id.backIcon){
            onBackPressed();
        }
    }
    @Override
    public int getContentView() {
        return R.layout.activity_videodetail;
    }

    @Override
    public void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // Both window changes come before the content view is set, because requestWindowFeature
        // must be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initViews() {
        videoTitleTv.setText("Test");
        // The order matters: initPlayer detaches a reused overlay and sets up controllerView,
        // prepareVideoPlayer hands both to VodPlayerManager, and only then is the overlay added
        // here at index 0.
        initPlayer();
        prepareVideoPlayer();
        detailVideoContainer.removeAllViews();
        // The overlay is sized to the full screen width and height.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ScreenUtils.getWidth(activity), ScreenUtils.getHeight(activity));
        detailVideoContainer.addView(mPlayerViewContainer, 0, params1);
        params1.gravity = Gravity.CENTER;
        initAliyunPlayerView();
        // Playback starts last, after the controller's listeners are in place.
        VodPlayerManager.getInstance().startListPlayer();
    }

    /**
     * 初始化播放view
     */
    private void initPlayer() {

        // Reuses the overlay kept by VodPlayerManager and inflates a new one only when none is
        // stored. A reused overlay is removed from its old parent only if that parent is a
        // FrameLayout.
        mPlayerViewContainer = VodPlayerManager.getInstance().getOverlayView();

        if (mPlayerViewContainer == null) {
            mPlayerViewContainer = LayoutInflater.from(activity).inflate(R.layout.layout_player_view, null);
        } else {

            ViewParent parent = mPlayerViewContainer.getParent();

            if (parent != null && (parent instanceof FrameLayout)) {

                ((ViewGroup) parent).removeView(mPlayerViewContainer);
            }

        }

        FrameLayout rootLayout = mPlayerViewContainer.findViewById(R.id.rootLayout);

        mPlayIcon = mPlayerViewContainer.findViewById(R.id.iv_play_icon);

        TextureView videoTextureView = mPlayerViewContainer.findViewById(R.id.video_textureview);

        videoTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {

                // Any earlier Surface is released before the new texture is wrapped, so only one
                // Surface stays alive.
                if (mSurface != null) {
                    mSurface.release();
                }
                mSurface = new Surface(surfaceTexture);

                // The player may not exist yet. In that case the Surface is kept and stays in
                // mSurface.
                if (mListPlayer != null) {
                    mListPlayer.setSurface(mSurface);
                    mListPlayer.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                if (mListPlayer != null) {
                    mListPlayer.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The player is detached before the Surface is released, so it never renders into
                // a released Surface.
                if (mListPlayer != null) {
                    mListPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                // Returning true tells TextureView it may release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        // Without the main activity, setup stops here and controllerView and mListPlayer stay
        // null. initAliyunPlayerView then returns early, and prepareVideoPlayer calls initPlayer
        // again.
        if (MainActivity.mainActivity == null) {
            return;
        }

        controllerView = VodPlayerManager.getInstance().getCurrentListPlayer();

        if (controllerView == null) {
            controllerView = VodPlayerManager.getInstance().getListPlayer(activity, true);
        }

        controllerView.hideFullScreenBtn();

        controllerView.setTitleBarCanShow(false);

        mListPlayer = controllerView.getmAliyunVodPlayer();
        // A controller with no underlying player gets a newly configured list player here, which
        // is then stored on it so that later users of the shared controller get the same player.
        if (mListPlayer == null) {
            mListPlayer = AliPlayerFactory.createAliListPlayer(activity);
            PlayerConfig playerConfig = mListPlayer.getConfig();
            //清除画面
            playerConfig.mClearFrameWhenStop = true;

            playerConfig.mStartBufferDuration = 500;

            //网络超时时间
            playerConfig.mNetworkTimeout = 5000;
            playerConfig.mNetworkRetryCount = 1;
            mListPlayer.setConfig(playerConfig);

            //是否循环播放
            mListPlayer.setLoop(false);

            //是否自动播放
            mListPlayer.setAutoPlay(true);

            mListPlayer.setPreloadCount(3);

            CacheConfig cacheConfig = new CacheConfig();

            //开启缓存功能
            cacheConfig.mEnable = true;

            // The cache directory is the same one shareToWhatsapp reads its file from.
            String saveDir = FileUtils.getVideoDir();

            //缓存目录
            cacheConfig.mDir = saveDir;

            //缓存最大占用空间
            cacheConfig.mMaxSizeMB = 100;

            //能够缓存的单个文件最大时长。超过此长度则不缓存
            cacheConfig.mMaxDurationS = 30L;
            mListPlayer.setCacheConfig(cacheConfig);

            //播放的清晰度
            mListPlayer.setDefinition(VideoDefinition.PLAY.getValue());


            controllerView.setmAliyunVodPlayer(mListPlayer);
        }
        // The speed is applied every time, so a controller reused from elsewhere plays at this
        // screen's rate.
        controllerView.changeSpeed(fastRate);
        // A View can have only one parent, so the controller is removed from any previous one
        // before it is added. Index 1 places it above rootLayout's first child and requires
        // rootLayout to already have at least one child.
        if (rootLayout.indexOfChild(controllerView) < 0) {
            ViewParent parent = controllerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(controllerView);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            rootLayout.addView(controllerView, 1, params);
        }

        controllerView.setShowShareWhenFinish(true);
    }

    private void initAliyunPlayerView() {

        if (controllerView == null) {
            return;
        }
        if (controllerView.getTitlebarBackBtn() != null) {
            controllerView.getTitlebarBackBtn().setVisibility(View.INVISIBLE);
        }
        controllerView.hideFullScreenBtn();
        controllerView.setTitleBarCanShow(false);
        controllerView.setKeepScreenOn(true);
        // When the controls appear, the title fades in, and the fast-play label is reset to its
        // normal-speed text and shown if the rate is One or the label is gone. When they hide, the
        // title fades out, but the label hides only at rate One. At any other rate, a visible
        // label therefore stays on screen and keeps its text.
        controllerView.setOnMyControllerVisibleChangeListener(isVisble -> {

            // Ignores callbacks that arrive after the activity is destroyed, so no views are
            // touched.
            if (isActivityDestroy()) {
                return;
            }
            if (isVisble) {
                alphaShow(videoTitleRe);
                if (fastRate==SpeedValue.One||(fastRate != SpeedValue.One&&doFastPlay.getVisibility()==View.GONE)) {
                    doFastPlay.setText(R.string.dkplayer_fastplay_1);
                    alphaShow(doFastPlay);
                }
            } else {
                alphaHide(videoTitleRe);
                if (fastRate == SpeedValue.One) {
                    alphaHide(doFastPlay);
                }
            }
        });
        controllerView.changeSpeed(fastRate);
        //分享事件
        controllerView.setOnMyShareClickListener(view -> {

            // Each share button passes a platform name and its not-installed message. The status
            // option reuses the same message as its plain counterpart.
            switch (view.getId()) {

                case R.id.shareToTwitter:
                    performShare("twitter", R.string.cantfind_twitter, false);
                    break;

                case R.id.shareToFacebook:
                    performShare("facebook", R.string.cantfind_facebook, false);
                    break;

                case R.id.shareToWhatsapp:
                    performShare("whatsapp", R.string.cantfind_whatsapp, false);
                    break;

                case R.id.shareToWhatsappStatus:
                    performShare("whatsappstatus", R.string.cantfind_whatsapp, false);
                    break;

                case R.id.shareToMessenger:
                    performShare("messenger", R.string.cantfind_messenger, false);
                    break;
            }
        });

        //拖拽模式下单击时发出展开视频详情事件
        controllerView.setOnSingleTapWhenDragmodeTrueListener(() -> EventBus.getDefault().post("DO_EXPAND_VIDEODETAIL"));
        // Both play-control callbacks only log.
        controllerView.setOnMyPlayControlClickListener(new AliyunVodListPlayerView.OnMyPlayControlClickListener() {
            @Override
            public void onClickPause() {
                //视频暂停
                LogUtils.logDebug("视频点击暂停");
            }

            @Override
            public void onClickPlay() {
                LogUtils.logDebug("视频暂停后点击继续观看");
            }
        });

    }

    private void performShare(String name, int cantfind_twitter, boolean useSystem) {
        // If the named platform's client is valid on this device, the cached video is shared.
        // Otherwise a toast shows the given string resource.
        if (new Platform(name).isClientValid(activity)) {
            shareToWhatsapp();
        } else {
            ToastUtils2.show(activity, cantfind_twitter);
        }
    }

    private void prepareVideoPlayer() {

        // Retries setup if initPlayer left the player or the controller unset.
        if (mListPlayer == null || controllerView == null) {

            LogUtils.logDebug("初始化播放器");
            initPlayer();
        }

        if (controllerView != null) {

            // Clears prepared and completion listeners left on the shared controller, so they do
            // not fire for this screen.
            controllerView.setOnMyPreparedListener(null);
            controllerView.setOnMyCompletionListener(null);
            // Registering the controller and overlay as current makes the next initPlayer reuse
            // them instead of creating new ones.
            VodPlayerManager.getInstance().setCurrentListPlayer(controllerView);
        }

        VodPlayerManager.getInstance().setOverlayView(mPlayerViewContainer);
    }


    @Override
    public void onDestroy() {
        // rePlay is static and shared by all instances, so it is cleared here and a later instance
        // does not inherit this one's paused state.
        rePlay = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controllerView != null) {
            // Pauses only a controller that is playing and attached, and records in rePlay that
            // onResume should restart it. Any other state clears the flag.
            if (controllerView.isPlaying() && controllerView.getParent() != null) {
                rePlay = true;
                controllerView.pause();
            } else {
                rePlay = false;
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
        // On later resumes with rePlay set, both the manager's player, if one exists, and the list
        // player are started again.
        if (VodPlayerManager.getInstance().getPlayer(App.getInstance()) != null) {
            if (rePlay) {
                VodPlayerManager.getInstance().getPlayer(App.getInstance()).start();
            }
        }
        if (rePlay) {
            VodPlayerManager.getInstance().startListPlayer();
        }
    }

    private void shareToWhatsapp() {
        List<Uri> files = new ArrayList<>();
        String videoDir = FileUtils.getVideoDir();
        // The file name is appended with no separator, so the path holds only if getVideoDir ends
        // with one.
        videoDir += "test.mp4";
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(VideoDetailActivity.this, "com.dorvezo.in.fileprovider", new File(videoDir));
        } else {
            uri = Uri.parse("file://" + videoDir);
        }
        files.add(uri);
        shareFile(VideoDetailActivity.this, files);
    }

    public void shareFile(@NonNull Context context, @NonNull List<Uri> fileList) {
        // An empty list sends nothing.
        if (fileList.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        if (fileList.size() > 0) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<Uri>(fileList));
        } else {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, fileList.get(0));
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        intent.putExtra(Intent.EXTRA_TEXT, "Tap to view it!\nhttp://short.example/p/abc123(短链接)\nClick this link to explore more cool videos!\n👇👇👇（EMOJI=U+1f447）\nhttps://play.google.com/store/apps/details?id=com.example.videoapp");
        // The wildcard type accepts any file, and setPackage limits the send to one receiving
        // package.
        intent.setType("*/*");
        intent.setPackage("com.whatsapp");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // temp permission for receiving app to read and write this file
        try {
            // The chooser wraps the send. Failures such as having no matching activity are printed
            // and not rethrown.
            startActivityForResult(Intent.createChooser(intent, "Share"), 10001);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
