/*
 * Starts the app under Robolectric from its manifest and checks what the application class sets up
 * before any screen opens: the crash-report switch, the default decoder and screen ratio, and the
 * player's progress manager. It then resolves the launcher activity and starts it with that same
 * intent.
 */
package com.belvoza.tomorrowmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.belvoza.tomorrowmovies.activity.WelcomeActivity;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.parameter.ModelParam;
import com.belvoza.tomorrowmovies.parameter.ScreenScaleParam;
import com.belvoza.tomorrowmovies.videocontroller.MyProgressManager;

import org.junit.Test;
import xyz.doikki.videoplayer.player.VideoViewManager;
import org.robolectric.Robolectric;

public class LaunchTest extends ServerTest {

    @Test
    public void appFromManifestStartsTheSplash() {
        // Robolectric builds the application class named in the manifest, so this instanceof check
        // fails if the manifest names another class.
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertFalse(((App) app).useBugly);
        assertEquals("EXO解码", new ModelParam().getNowValue());
        assertEquals("默认", new ScreenScaleParam().getNowValue());
        // Other tests save positions through MyProgressManager and expect playback to read them
        // back through this global player config.
        assertTrue(VideoViewManager.getConfig().mProgressManager instanceof MyProgressManager);

        // A null intent here would mean the manifest declares no launcher activity, and
        // getComponent would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ComponentName launcher = launch.getComponent();
        assertEquals(WelcomeActivity.class.getName(), launcher.getClassName());

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ImageView img = splash.findViewById(R.id.img);
        assertNotNull(img.getDrawable());
    }
}
