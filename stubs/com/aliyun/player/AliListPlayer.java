// Stand-in for the Aliyun list player: no decoding and no network. It checks the source, prepares
// after a short delay, then plays, pauses, seeks and completes on a Handler clock, reporting the
// same callbacks; a surface it is given gets a plain frame showing the position.
package com.aliyun.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;

import java.io.File;

public class AliListPlayer {
    /** Length of every stand-in clip. */
    public static final long CLIP_MS = 15000L;
    private static final long PREPARE_MS = 300L;
    private static final long TICK_MS = 250L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig;
    private boolean autoPlay;
    private boolean loop;
    private int preloadCount;
    private String definition;
    private Surface surface;
    private float speed = 1f;

    private Object source;
    private int state = IPlayer.idle;
    private long position;
    private long lastTick;

    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnErrorListener onErrorListener;
    private IPlayer.OnStateChangedListener onStateChangedListener;
    private IPlayer.OnInfoListener onInfoListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != IPlayer.started) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            position += (long) ((now - lastTick) * speed);
            lastTick = now;
            if (position >= CLIP_MS) {
                if (loop) {
                    position = 0;
                } else {
                    position = CLIP_MS;
                    report();
                    setState(IPlayer.completion);
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion();
                    }
                    return;
                }
            }
            report();
            handler.postDelayed(this, TICK_MS);
        }
    };

    AliListPlayer(Context context) {
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setPreloadCount(int count) {
        preloadCount = count;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** Draws the current frame (the position) on the surface, if there is one. */
    public void redraw() {
        if (surface == null || !surface.isValid()) {
            return;
        }
        try {
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(Color.BLACK);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(48f);
            canvas.drawText(position / 1000 + " / " + CLIP_MS / 1000 + " s", 40f, 80f, paint);
            surface.unlockCanvasAndPost(canvas);
        } catch (RuntimeException e) {
            // The surface went away while drawing; the next redraw tries again.
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setDataSource(UrlSource source) {
        setSource(source);
    }

    public void setDataSource(VidSts source) {
        setSource(source);
    }

    public void setDataSource(VidAuth source) {
        setSource(source);
    }

    private void setSource(Object source) {
        handler.removeCallbacksAndMessages(null);
        this.source = source;
        position = 0;
        setState(IPlayer.initalized);
    }

    public void prepare() {
        if (source == null) {
            return;
        }
        Object preparing = source;
        handler.postDelayed(() -> {
            if (source != preparing) {
                return;
            }
            ErrorInfo problem = check(preparing);
            if (problem != null) {
                setState(IPlayer.error);
                if (onErrorListener != null) {
                    onErrorListener.onError(problem);
                }
                return;
            }
            setState(IPlayer.prepared);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (autoPlay && state == IPlayer.prepared) {
                start();
            }
        }, PREPARE_MS);
    }

    private static ErrorInfo check(Object source) {
        if (source instanceof UrlSource) {
            String uri = ((UrlSource) source).getUri();
            if (TextUtils.isEmpty(uri)) {
                return new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "The play url is empty");
            }
            if (uri.startsWith("/") && !new File(uri).exists()) {
                return new ErrorInfo(ErrorCode.ERROR_GENERAL_EIO, "No such file: " + uri);
            }
        } else if (source instanceof VidAuth) {
            if (TextUtils.isEmpty(((VidAuth) source).getVid()) || TextUtils.isEmpty(((VidAuth) source).getPlayAuth())) {
                return new ErrorInfo(ErrorCode.ERROR_SERVER_POP_UNKNOWN, "Missing vid or play auth");
            }
        } else if (source instanceof VidSts) {
            if (TextUtils.isEmpty(((VidSts) source).getVid()) || TextUtils.isEmpty(((VidSts) source).getSecurityToken())) {
                return new ErrorInfo(ErrorCode.ERROR_SERVER_POP_UNKNOWN, "Missing vid or STS token");
            }
        }
        return null;
    }

    public void start() {
        if (state == IPlayer.completion) {
            position = 0;
        } else if (state != IPlayer.prepared && state != IPlayer.paused) {
            return;
        }
        setState(IPlayer.started);
        lastTick = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        if (state == IPlayer.started) {
            handler.removeCallbacks(tick);
            tick.run();
            if (state == IPlayer.started) {
                handler.removeCallbacks(tick);
                setState(IPlayer.paused);
            }
        }
    }

    public void seekTo(long positionMs) {
        if (state == IPlayer.idle || state == IPlayer.initalized || state == IPlayer.error) {
            return;
        }
        position = Math.max(0, Math.min(CLIP_MS, positionMs));
        lastTick = SystemClock.uptimeMillis();
        report();
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (state != IPlayer.idle) {
            setState(IPlayer.stopped);
        }
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        position = 0;
        setState(IPlayer.idle);
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onStateChangedListener = null;
        onInfoListener = null;
        surface = null;
    }

    public boolean isPlaying() {
        return state == IPlayer.started;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return state == IPlayer.prepared || state == IPlayer.started || state == IPlayer.paused || state == IPlayer.completion
                ? CLIP_MS : 0;
    }

    public long getCurrentPosition() {
        return position;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener l) {
        onStateChangedListener = l;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    private void report() {
        redraw();
        if (onInfoListener != null) {
            onInfoListener.onInfo(position);
        }
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
    }
}
