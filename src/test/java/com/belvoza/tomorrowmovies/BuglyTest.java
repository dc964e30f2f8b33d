/*
 * Starts the app with no changelog served and checks that the App turns on Bugly's upgrade
 * handling. It then calls the upgrade dialog's resume callback over the splash screen.
 * @BeforeClass and @AfterClass wrap the whole class around the shared server's changelog.
 */
package com.belvoza.tomorrowmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belvoza.tomorrowmovies.activity.MainActivity;
import com.belvoza.tomorrowmovies.activity.WelcomeActivity;
import com.belvoza.tomorrowmovies.application.App;
import com.google.gson.JsonObject;
import com.tencent.bugly.beta.Beta;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * With no changelog to read at start, the App hands updates to the Bugly SDK.
 */
public class BuglyTest extends ServerTest {
    private static JsonObject served;

    @BeforeClass
    public static void noChangelog() {
        // Saved so that changelogAgain can put it back for later test classes that share the
        // server.
        served = server.changelog;
        server.changelog = null;
    }

    @AfterClass
    public static void changelogAgain() {
        server.changelog = served;
    }

    @Test
    public void buglyShowsItsUpgradeDialogAndTheSplashGoesOnWhenItResumes() throws Exception {
        assertTrue(App.getInstance().useBugly);
        assertEquals(R.layout.upgrade_dialog, Beta.upgradeDialogLayoutId);
        assertTrue(Beta.canShowUpgradeActs.contains(WelcomeActivity.class));

        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Calling the listener as the dialog's onResume marks the App as updating.
        Beta.upgradeDialogLifecycleListener.onResume(splash.get(), null, null);
        assertTrue(App.getInstance().isUpdate);
        // Pausing and resuming the splash afterwards must still open MainActivity and finish the
        // splash.
        splash.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
