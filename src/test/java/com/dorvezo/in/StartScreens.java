package com.dorvezo.in;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorvezo.in.account.AccountSteps;
import com.dorvezo.in.ui.StartActivity;
import com.dorvezo.in.ui.activity.GuideSetLanguageActivity;
import com.dorvezo.in.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The README's start command (run by name: mvn test -Dtest=StartScreens; not in the default test run, as Robolectric's
 * native graphics exist for x86_64 only): starts the backend stand-in, points the app's base-URL setting at it, launches
 * StartActivity from the launcher under the App of the manifest and follows the screens it opens until the main screen
 * is up, writing a PNG of each into target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartScreens {
    private final File dir = new File("target/screens");
    private int count;

    @Test
    public void startTheApp() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            dir.mkdirs();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), StartActivity.class);
            Activity screen = show(StartActivity.class, launch);
            while (!(screen instanceof MainActivity)) {
                if (screen instanceof GuideSetLanguageActivity) {
                    screen.findViewById(R.id.btn_ok).performClick();
                }
                Intent next = AccountSteps.nextStarted("the screen after " + screen.getClass().getSimpleName());
                screen = show(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            }
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_tabs).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** Starts a screen, lets it load from the server for a moment, and saves what it shows. */
    private Activity show(Class<? extends Activity> type, Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        long end = System.currentTimeMillis() + 1500;
        TestBackend.waitUntil("the screen to load", () -> System.currentTimeMillis() > end);
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Two frames, as a phone draws them: images fade in (Fresco) from the first frame that shows them.
        decor.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        File file = new File(dir, ++count + "-" + type.getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + count + ": " + type.getName() + " -> " + file.getPath());
        return screen;
    }
}
