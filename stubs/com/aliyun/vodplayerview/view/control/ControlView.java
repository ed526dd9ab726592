// Stand-in for the Aliyun player demo's control bar: a plain row with play/pause, a seek bar, the
// time and a full-screen button.
package com.aliyun.vodplayerview.view.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.vodplayerview.view.interfaces.ViewAction;

public class ControlView extends LinearLayout {

    public enum PlayState { Playing, NotPlaying }

    public interface ControlListener {
        void onPlayPauseClick();

        void onSeek(int positionMs);
    }

    private final Button playButton;
    private final SeekBar seekBar;
    private final TextView timeText;
    private final Button fullScreenButton;
    private ControlListener listener;

    public ControlView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x80000000);
        playButton = new Button(context);
        playButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlayPauseClick();
            }
        });
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onSeek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        fullScreenButton = new Button(context);
        fullScreenButton.setText("[ ]");
        addView(playButton);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(timeText);
        addView(fullScreenButton);
        setPlayState(PlayState.NotPlaying);
    }

    public void setControlListener(ControlListener listener) {
        this.listener = listener;
    }

    public void setPlayState(PlayState state) {
        playButton.setText(state == PlayState.Playing ? "||" : ">");
    }

    public void updateProgress(long positionMs, long durationMs) {
        seekBar.setMax((int) durationMs);
        seekBar.setProgress((int) positionMs);
        timeText.setText(positionMs / 1000 + "/" + durationMs / 1000);
    }

    public void hideFullScreenButton() {
        fullScreenButton.setVisibility(View.GONE);
    }

    public void hide(ViewAction.HideType type) {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
