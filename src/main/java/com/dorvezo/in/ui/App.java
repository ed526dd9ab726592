package com.dorvezo.in.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.bb.aa.config.ConfigStore;
import com.bb.aa.util.BoxStoreHolder;
import com.bb.aa.util.ForegroundMonitor;
import com.dorvezo.in.model.msg.InitAntispamSuccessMsg;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.inno.innosdk.pb.AntiMain;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: keeps the process-wide instance, the start time and whether a screen is in the foreground,
 * and brings up what the screens take as ready: the HTTP client, the image pipeline, the ObjectBox store and the anti-fraud SDK,
 * whose readiness StartActivity waits for. WorkManager starts on demand with its default configuration.
 */
public class App extends Application implements Configuration.Provider {
    private static App instance;
    private long startTime;
    private boolean active;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startTime = System.currentTimeMillis();
        OkGo.getInstance().init(this);
        // Fresco decodes without its native code (none loads on the JVM), in Java heap memory chunks.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        BoxStoreHolder.INSTANCE.init();
        AntiMain.init(this, () -> {
            ConfigStore.getInstance().put("HAS_INIT_ANITSPAM", Boolean.TRUE);
            EventBus.getDefault().post(new InitAntispamSuccessMsg());
        });
        new ForegroundMonitor().register(this, new ForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                active = true;
            }

            @Override
            public void onBackground() {
                active = false;
            }
        });
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isActive() {
        return active;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
