/*
 * Runs the app end to end under Robolectric on a 960 x 540 dp landscape screen. It builds the
 * launcher activity, advances the main clock until the splash starts the next activity, and builds
 * that activity from its intent. It then waits in real time until the first hot title is filled,
 * prints the home texts and draws each screen from its decor view.
 */
package com.belvoza.tomorrowmovies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvoza.tomorrowmovies.activity.MainActivity;
import com.belvoza.tomorrowmovies.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): the API server stand-in and the app as Android starts it, the App
 * from the manifest and WelcomeActivity from the launcher intent; the splash hands over to
 * MainActivity. Prints what the home screen shows and writes a PNG of each screen under target/.
 */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, so its views exist for the
        // screenshot.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        screenshot(splash, "screen-welcome.png");
        // advance runs only while no activity has been started, because || stops at the first true
        // operand. Each poll moves the clock 200 ms, which lets the splash timer fire within
        // waitFor's 10 s limit.
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || advance());
        Intent next = shadowOf(splash).peekNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The first hot title becomes non-empty once the home data has been bound; its text is
        // compared as a CharSequence.
        waitFor(() -> !"".contentEquals(((TextView) main.findViewById(R.id.tv_recommend1)).getText()));
        // One line holds the five hot titles and another the five stars, each text preceded by two
        // spaces.
        StringBuilder shown = new StringBuilder("Home screen\n  hot:");
        for (int id : new int[]{R.id.tv_recommend1, R.id.tv_recommend2, R.id.tv_recommend3, R.id.tv_recommend4, R.id.tv_recommend5}) {
            shown.append("  ").append(((TextView) main.findViewById(id)).getText());
        }
        shown.append("\n  stars:");
        for (int id : new int[]{R.id.tv_star1, R.id.tv_star2, R.id.tv_star3, R.id.tv_star4, R.id.tv_star5}) {
            shown.append("  ").append(((TextView) main.findViewById(id)).getText());
        }
        System.out.println(shown);
        screenshot(main, "screen-main.png");
    }

    /** Lets the splash's 3 s timer run; false, so waitFor goes on looking. */
    private static boolean advance() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return false;
    }

    static void screenshot(Activity activity, String name) throws Exception {
        // Pending work runs first, so the window is drawn with current layout and data.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The bitmap has the decor's size. The @Config qualifiers give a 960 x 540 dp screen,
        // which is 960 x 540 px at mdpi.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // basedir is used when it is set as a system property, otherwise the working directory.
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        File out = new File(System.getProperty("basedir", "."), "target/" + name);
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("wrote " + out);
    }
}
