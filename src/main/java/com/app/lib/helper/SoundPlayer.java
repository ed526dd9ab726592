/*
 * Loads two short sounds into a SoundPool that plays at most one stream at a time, keyed by the
 * string ids "4" and "5". Each play method looks up its id and returns quietly when the id is
 * absent. Otherwise it plays the sound once at full left and right volume. The shared instance is
 * built on the first getInstance call from the application context. The constructor also reads the
 * music stream volume once into currentVolume, maxVolume and volumeRatio.
 */
package com.app.lib.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dorvezo.in.R;
import com.dorvezo.in.ui.App;

import java.util.HashMap;
import java.util.Map;

/**
 * @explain 播放器类，播放提示音
 */
public class SoundPlayer {
    public Context context;
    public AudioManager audioManager = null;  // 声音管理器

    public SoundPool soundPool;

    public float volumeRatio;
    public float currentVolume;
    public float maxVolume;
    public Map<String, Integer> soundIds;

    public static SoundPlayer instance = null;

    /**
     * Not synchronized; only the call that creates the instance sleeps 100 ms. SoundPool.load
     * decodes asynchronously, and playing an id that has not finished loading produces no sound.
     */
    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
        return instance;
    }

    public SoundPlayer() {
        // maxStreams 1 keeps at most one sound playing at a time; the last argument is the
        // sample-rate quality, with 0 the default.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap<>();
        context = App.getInstance();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取最大音量
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
        // Float division, e.g. volume 7 of 15 gives about 0.47; the values are not refreshed after
        // construction.
        volumeRatio = currentVolume / maxVolume;


        // 金币提示
        soundIds.put("4", soundPool.load(context, R.raw.music_coin, 1));

        // load returns an id at once, before decoding completes, and that id is what play needs.
        soundIds.put("5", soundPool.load(context, R.raw.push_sound_01_2, 1));
    }

    public void onConfigChanged(Context context, int position) {
    }

    /**
     * 金币
     */
    public void playCoinSound() {
        if (soundIds == null || soundIds.get("4") == null) return;
        // Arguments: left and right volume 1, priority 0, loop 0 (play once), rate 1 (normal
        // speed).
        soundPool.play(soundIds.get("4"), 1, 1, 0, 0, 1);
    }

    /**
     * The sound for a streak count (ids "0".."3" when loaded), else the coin sound.
     */
    public void play(Context context, int count) {
        // E.g. count 4 plays the coin sound through its own key, count 5 plays the push sound, and
        // any count without a key falls back to the coin sound.
        Integer id = soundIds == null ? null : soundIds.get(String.valueOf(count));
        if (id == null) {
            playCoinSound();
            return;
        }
        soundPool.play(id, 1, 1, 0, 0, 1);
    }

    /**
     * Plays only if id "0" was put into soundIds; playSound1 to playSound3 follow the same rule
     * with their own ids.
     */
    public void playSound0() {
        if (soundIds == null || soundIds.get("0") == null) return;
        soundPool.play(soundIds.get("0"), 1, 1, 0, 0, 1);
    }

    public void playSound1() {
        if (soundIds == null || soundIds.get("1") == null) return;
        soundPool.play(soundIds.get("1"), 1, 1, 0, 0, 1);
    }

    public void playSound2() {
        if (soundIds == null || soundIds.get("2") == null) return;
        soundPool.play(soundIds.get("2"), 1, 1, 0, 0, 1);
    }


    public void playSound3() {
        if (soundIds == null || soundIds.get("3") == null) return;
        soundPool.play(soundIds.get("3"), 1, 1, 0, 0, 1);
    }

    /**
     * push提示音
     */
    public void playPushSound() {
        if (soundIds == null || soundIds.get("5") == null) return;
        soundPool.play(soundIds.get("5"), 1, 1, 0, 0, 1);
    }
}
