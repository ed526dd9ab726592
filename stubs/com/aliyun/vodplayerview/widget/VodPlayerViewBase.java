// Stand-in for the Aliyun player demo's player views (shared part of AliyunVodPlayerView and
// AliyunVodListPlayerView): a plain black surface with a title bar, control bar, "next" line and an
// end panel (replay, next, share), driven by the stand-in AliListPlayer's callbacks.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.more.SpeedValue;

public abstract class VodPlayerViewBase extends FrameLayout {

    public interface OnMyPreparedListener {
        void onPrepared();
    }

    public interface OnMyCompletionListener {
        void onCompletion();
    }

    public interface OnMyNextClickListener {
        void onNextClick();
    }

    public interface OnMyReplayClickListener {
        void onReplayClick();
    }

    public interface OnMyControllerVisibleChangeListener {
        void onVisibleChange(boolean visible);
    }

    public interface OnMyTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnMyShareClickListener {
        void onShareClick(View view);
    }

    public interface OnSingleTapWhenDragmodeTrueListener {
        void onSingleTap();
    }

    public interface OnMyPlayControlClickListener {
        void onClickPause();

        void onClickPlay();
    }

    public interface OnPlayerStateChangedListener {
        void onStateChanged(int state);
    }

    public interface OnPlayStateChangeListener {
        void onPlayStateChange(ControlView.PlayState state);
    }

    public interface OnVideoSeekbarProgressChangeListener {
        void onProgressChanged(int progressMs, boolean fromUser);
    }

    protected AliListPlayer player;
    private final ControlView controlView;
    private final LinearLayout titleBar;
    private final ImageView backButton;
    private final TextView nextInfoTv;
    private final LinearLayout endPanel;
    private final LinearLayout shareLin;
    private final Button endBackButton;

    private boolean titleBarCanShow = true;
    private boolean dragMode;
    private boolean collapsed;
    private boolean showShareWhenFinish;
    private boolean showBackWhenFinish;
    private float speed = 1f;
    private ControlView.PlayState playState = ControlView.PlayState.NotPlaying;

    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnErrorListener onErrorListener;
    private OnMyPreparedListener onMyPreparedListener;
    private OnMyCompletionListener onMyCompletionListener;
    private OnMyNextClickListener onMyNextClickListener;
    private OnMyReplayClickListener onMyReplayClickListener;
    private OnMyControllerVisibleChangeListener onMyControllerVisibleChangeListener;
    private OnMyTimeExpiredErrorListener onMyTimeExpiredErrorListener;
    private OnMyShareClickListener onMyShareClickListener;
    private OnSingleTapWhenDragmodeTrueListener onSingleTapWhenDragmodeTrueListener;
    private OnMyPlayControlClickListener onMyPlayControlClickListener;
    private OnPlayerStateChangedListener onPlayerStateChangedListener;
    private OnPlayStateChangeListener onPlayStateChangeListener;
    private OnVideoSeekbarProgressChangeListener onVideoSeekbarProgressChangeListener;

    protected VodPlayerViewBase(Context context) {
        super(context);
        View surface = new View(context);
        surface.setBackgroundColor(Color.BLACK);
        surface.setOnClickListener(v -> onSingleTap());
        addView(surface, new LayoutParams(-1, -1));

        titleBar = new LinearLayout(context);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        titleBar.addView(backButton);
        addView(titleBar, new LayoutParams(-1, -2, Gravity.TOP));

        nextInfoTv = new TextView(context);
        nextInfoTv.setTextColor(Color.WHITE);
        nextInfoTv.setVisibility(GONE);
        addView(nextInfoTv, new LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        controlView = new ControlView(context);
        controlView.setControlListener(new ControlView.ControlListener() {
            @Override
            public void onPlayPauseClick() {
                if (isPlaying()) {
                    pause();
                    if (onMyPlayControlClickListener != null) {
                        onMyPlayControlClickListener.onClickPause();
                    }
                } else {
                    start();
                    if (onMyPlayControlClickListener != null) {
                        onMyPlayControlClickListener.onClickPlay();
                    }
                }
            }

            @Override
            public void onSeek(int positionMs) {
                if (player != null) {
                    player.seekTo(positionMs);
                }
                if (onVideoSeekbarProgressChangeListener != null) {
                    onVideoSeekbarProgressChangeListener.onProgressChanged(positionMs, true);
                }
            }
        });
        addView(controlView, new LayoutParams(-1, -2, Gravity.BOTTOM));

        endPanel = new LinearLayout(context);
        endPanel.setOrientation(LinearLayout.VERTICAL);
        endPanel.setGravity(Gravity.CENTER);
        endPanel.setVisibility(GONE);
        Button replay = button("Replay", v -> {
            endPanel.setVisibility(GONE);
            if (onMyReplayClickListener != null) {
                onMyReplayClickListener.onReplayClick();
            } else {
                start();
            }
        });
        Button next = button("Next", v -> {
            if (onMyNextClickListener != null) {
                onMyNextClickListener.onNextClick();
            }
        });
        endBackButton = button("Back", v -> backButton.performClick());
        shareLin = new LinearLayout(context);
        for (String[] target : new String[][]{{"Twitter", "shareToTwitter"},
                {"WhatsApp", "shareTowhatsapp", "shareToWhatsapp"},
                {"Status", "shareTowhatsappstatus", "shareToWhatsappStatus"},
                {"Messenger", "shareToMessenger"}, {"Facebook", "shareToFacebook"}}) {
            Button share = button(target[0], v -> {
                if (onMyShareClickListener != null) {
                    onMyShareClickListener.onShareClick(v);
                }
            });
            for (int i = 1; i < target.length && share.getId() == NO_ID; i++) {
                int id = getResources().getIdentifier(target[i], "id", context.getPackageName());
                if (id != 0) {
                    share.setId(id);
                }
            }
            shareLin.addView(share);
        }
        endPanel.addView(replay);
        endPanel.addView(next);
        endPanel.addView(endBackButton);
        endPanel.addView(shareLin);
        addView(endPanel, new LayoutParams(-2, -2, Gravity.CENTER));
    }

    private Button button(String text, OnClickListener click) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(click);
        return b;
    }

    /** Routes the player's callbacks to this view; the previous player is left alone. */
    protected void bindPlayer(AliListPlayer p) {
        player = p;
        if (p == null) {
            return;
        }
        p.setSpeed(speed);
        p.setOnPreparedListener(() -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (onMyPreparedListener != null) {
                onMyPreparedListener.onPrepared();
            }
        });
        p.setOnCompletionListener(() -> {
            endPanel.setVisibility(VISIBLE);
            shareLin.setVisibility(showShareWhenFinish ? VISIBLE : GONE);
            endBackButton.setVisibility(showBackWhenFinish ? VISIBLE : GONE);
            if (onMyCompletionListener != null) {
                onMyCompletionListener.onCompletion();
            }
        });
        p.setOnErrorListener(errorInfo -> {
            if (onErrorListener != null) {
                onErrorListener.onError(errorInfo);
            }
        });
        p.setOnStateChangedListener(state -> {
            if (onPlayerStateChangedListener != null) {
                onPlayerStateChangedListener.onStateChanged(state);
            }
            ControlView.PlayState now = state == IPlayer.started ? ControlView.PlayState.Playing : ControlView.PlayState.NotPlaying;
            controlView.setPlayState(now);
            if (now != playState) {
                playState = now;
                if (onPlayStateChangeListener != null) {
                    onPlayStateChangeListener.onPlayStateChange(now);
                }
            }
        });
        p.setOnInfoListener(position -> {
            controlView.updateProgress(position, p.getDuration());
            if (onVideoSeekbarProgressChangeListener != null) {
                onVideoSeekbarProgressChangeListener.onProgressChanged((int) position, false);
            }
        });
    }

    private AliListPlayer playerForSource() {
        if (player == null) {
            AliListPlayer p = AliPlayerFactory.createAliListPlayer(getContext());
            p.setAutoPlay(true);
            bindPlayer(p);
        }
        endPanel.setVisibility(GONE);
        return player;
    }

    private void onSingleTap() {
        if (dragMode) {
            if (onSingleTapWhenDragmodeTrueListener != null) {
                onSingleTapWhenDragmodeTrueListener.onSingleTap();
            }
            return;
        }
        setControllerVisible(controlView.getVisibility() != VISIBLE);
    }

    private void setControllerVisible(boolean visible) {
        boolean show = visible && !collapsed;
        controlView.setVisibility(show ? VISIBLE : GONE);
        titleBar.setVisibility(show && titleBarCanShow ? VISIBLE : GONE);
        if (onMyControllerVisibleChangeListener != null) {
            onMyControllerVisibleChangeListener.onVisibleChange(show);
        }
    }

    /** Plays a URL or local file path. */
    public void setLocalSource1(String url) {
        UrlSource source = new UrlSource();
        source.setUri(url);
        AliListPlayer p = playerForSource();
        p.setDataSource(source);
        p.prepare();
    }

    public void setAuthInfo(VidAuth vidAuth) {
        AliListPlayer p = playerForSource();
        p.setDataSource(vidAuth);
        p.prepare();
    }

    public void start() {
        if (player != null) {
            endPanel.setVisibility(GONE);
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void reset() {
        endPanel.setVisibility(GONE);
        nextInfoTv.setVisibility(GONE);
        if (player != null) {
            player.reset();
        }
        controlView.updateProgress(0, 0);
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onStop() {
        pause();
    }

    public void onDestroy() {
        release();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public void changeSpeed(SpeedValue value) {
        setCurrentSpeed(value.getValue());
    }

    public void setCurrentSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    /** The stand-in player writes no native log. */
    public void disableNativeLog() {
    }

    public void setTitleBarCanShow(boolean canShow) {
        titleBarCanShow = canShow;
        titleBar.setVisibility(canShow && controlView.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    public void hideFullScreenBtn() {
        controlView.hideFullScreenButton();
    }

    public ImageView getTitlebarBackBtn() {
        return backButton;
    }

    public ControlView getControllerView() {
        return controlView;
    }

    public TextView getNextInfoTv() {
        return nextInfoTv;
    }

    public void setNextInfo(String text) {
        nextInfoTv.setText(text);
        nextInfoTv.setVisibility(VISIBLE);
    }

    public void setShowShareWhenFinish(boolean show) {
        showShareWhenFinish = show;
    }

    public void setShowBackWhenFinish(boolean show) {
        showBackWhenFinish = show;
    }

    public void showShareLin() {
        endPanel.setVisibility(VISIBLE);
        shareLin.setVisibility(VISIBLE);
    }

    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        setControllerVisible(!collapsed);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnMyPreparedListener(OnMyPreparedListener l) {
        onMyPreparedListener = l;
    }

    public void setOnMyCompletionListener(OnMyCompletionListener l) {
        onMyCompletionListener = l;
    }

    public void setOnMyNextClickListener(OnMyNextClickListener l) {
        onMyNextClickListener = l;
    }

    public void setOnMyReplayClickListener(OnMyReplayClickListener l) {
        onMyReplayClickListener = l;
    }

    public void setOnMyControllerVisibleChangeListener(OnMyControllerVisibleChangeListener l) {
        onMyControllerVisibleChangeListener = l;
    }

    /** Kept for the views' API; the stand-in's credentials never expire, so it is never called. */
    public void setOnMyTimeExpiredErrorListener(OnMyTimeExpiredErrorListener l) {
        onMyTimeExpiredErrorListener = l;
    }

    public void setOnMyShareClickListener(OnMyShareClickListener l) {
        onMyShareClickListener = l;
    }

    public void setOnSingleTapWhenDragmodeTrueListener(OnSingleTapWhenDragmodeTrueListener l) {
        onSingleTapWhenDragmodeTrueListener = l;
    }

    public void setOnMyPlayControlClickListener(OnMyPlayControlClickListener l) {
        onMyPlayControlClickListener = l;
    }

    public void setOnPlayerStateChangedListener(OnPlayerStateChangedListener l) {
        onPlayerStateChangedListener = l;
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener l) {
        onPlayStateChangeListener = l;
    }

    public void setOnVideoSeekbarProgressChangeListener(OnVideoSeekbarProgressChangeListener l) {
        onVideoSeekbarProgressChangeListener = l;
    }
}
