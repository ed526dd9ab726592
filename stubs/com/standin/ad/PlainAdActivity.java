// Stand-in ad screen shared by the ad SDK stand-ins (InMobi, Mintegral, Vungle, Tapjoy, AdColony):
// a plain full-screen page that "plays" for a few seconds on a Handler clock, with a close button
// and a click-through button. No network, no real ad.
package com.standin.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class PlainAdActivity extends Activity {

    /** Delay before a stand-in ad reports that it loaded. */
    public static final long LOAD_DELAY_MS = 300L;
    /** How long a stand-in ad plays before it counts as watched to the end. */
    public static final long PLAY_MS = 5000L;
    public static final String EXTRA_SESSION = "standin_ad_session";

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** What the ad SDK stand-in hears from the screen. All calls come on the main thread. */
    public abstract static class Session {
        public final String title;

        public Session(String title) {
            this.title = title;
        }

        public void onOpened() {
        }

        /** The ad played to its end: the viewer earned the reward. */
        public void onCompleted() {
        }

        public void onClicked() {
        }

        /** The screen closed; completed tells whether it played to its end first. */
        public void onClosed(boolean completed) {
        }
    }

    private static final Map<Integer, Session> SESSIONS = new HashMap<>();
    private static int nextId = 1;

    /** Runs r on the main thread after the load delay, as the SDKs deliver their load results. */
    public static void later(Runnable r) {
        MAIN.postDelayed(r, LOAD_DELAY_MS);
    }

    public static void show(Context context, Session session) {
        show(context, PlainAdActivity.class, session);
    }

    /** Opens the given screen (this class or an SDK's subclass of it) for the session. */
    public static void show(Context context, Class<? extends PlainAdActivity> screen, Session session) {
        int id = nextId++;
        SESSIONS.put(id, session);
        Intent intent = new Intent(context, screen);
        intent.putExtra(EXTRA_SESSION, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected Session session;
    protected boolean completed;
    private long startedAt;
    private TextView timeText;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = PLAY_MS - (SystemClock.uptimeMillis() - startedAt);
            if (left <= 0) {
                completed = true;
                timeText.setText("Reward earned");
                if (session != null) {
                    session.onCompleted();
                }
                return;
            }
            timeText.setText((left + 999) / 1000 + " s");
            MAIN.postDelayed(this, Math.min(1000L, left));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = SESSIONS.remove(getIntent().getIntExtra(EXTRA_SESSION, 0));
        if (session == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setText("Ad: " + session.title);
        timeText = new TextView(this);
        timeText.setTextColor(Color.WHITE);
        Button learnMore = new Button(this);
        learnMore.setText("Learn more");
        learnMore.setOnClickListener(v -> session.onClicked());
        body.addView(title);
        body.addView(timeText);
        body.addView(learnMore);
        root.addView(body, new FrameLayout.LayoutParams(-1, -1));

        Button close = new Button(this);
        close.setText("X");
        close.setOnClickListener(closeListener());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);

        startedAt = SystemClock.uptimeMillis();
        session.onOpened();
        tick.run();
    }

    /** The close button's action; InMobi's screen routes it through its own close listener. */
    protected View.OnClickListener closeListener() {
        return v -> finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MAIN.removeCallbacks(tick);
        if (session != null) {
            Session s = session;
            session = null;
            s.onClosed(completed);
        }
    }
}
