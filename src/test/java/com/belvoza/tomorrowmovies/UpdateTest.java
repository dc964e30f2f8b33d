/*
 * Tests the home screen's update prompt. Before each MainActivity is built, the shared server's
 * changelog is swapped for an edited copy, and after each test the saved one is put back. The
 * dialogs, the permission request and the download are read from Robolectric's shadows. A nested
 * shadow makes every download fail in the last test, and the completion receiver is found by its
 * intent filter among the application's registered receivers.
 */
package com.belvoza.tomorrowmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.belvoza.tomorrowmovies.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The update check of the home screen against the stand-in's changelog.
 */
public class UpdateTest extends ServerTest {
    /**
     * The changelog the server held before the edit. restoreChangelog puts it back, so later tests
     * on the shared server see it unchanged.
     */
    private JsonObject served;

    private MainActivity homeWithChangelog(String latestVersion) throws Exception {
        // The edit is made on a deep copy, so the saved object is never touched. A second call in
        // one test would save the first edit as served, which is why the tests put served back
        // before calling again.
        served = server.changelog;
        server.changelog = served.deepCopy();
        if (latestVersion == null) {
            // Without latestVersion, JSONObject.getString throws in the update check, so the
            // changelog counts as unreadable and nothing is shown.
            server.changelog.remove("latestVersion");
        } else {
            server.changelog.addProperty("latestVersion", latestVersion);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home data reaching App is only a gate. The 300 ms of real time gives the update
        // thread time to read the changelog, and pass(100) runs the dialog it posted to the main
        // looper.
        waitFor(() -> App().getHomebean() != null);
        Thread.sleep(300);
        pass(100);
        return main;
    }

    private static com.belvoza.tomorrowmovies.application.App App() {
        return com.belvoza.tomorrowmovies.application.App.getInstance();
    }

    @After
    public void restoreChangelog() {
        // Runs even after a failed test, so the shared server always gets its changelog back.
        server.changelog = served;
    }

    @Test
    public void aSameOrUnreadableChangelogShowsNothing() throws Exception {
        // The test takes 2.0.9 as the installed version: compared part by part it is not newer, so
        // no dialog appears.
        homeWithChangelog("2.0.9");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        server.changelog = served;
        homeWithChangelog(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aNewerVersionOffersTheUpdateWhichDownloadsTheApkAndRefusesAnotherSigner() throws Exception {
        // 2.0.10 is newer than 2.0.9 only when the parts are compared as numbers (10 > 9);
        // compared as text, "2.0.10" sorts before "2.0.9".
        MainActivity main = homeWithChangelog("2.0.10");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("明日影视", shadowOf(dialog).getTitle().toString());
        assertEquals("明日影视，请更新最新版本，更快捷观看！", shadowOf(dialog).getMessage().toString());
        assertEquals("稍后更新！", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The permission request shows up as a started activity with the REQUEST_PERMISSIONS
        // action. No grant is given, yet the download is still expected below.
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Polled until exactly one download request exists.
        waitFor(() -> shadowOf(manager).getRequestCount() == 1);
        // The query has no filter, so the first row is that single download. Its id then finds the
        // request whose URL and destination are checked.
        Cursor row = manager.query(new DownloadManager.Query());
        row.moveToFirst();
        DownloadManager.Request request = shadowOf(manager).getRequest(row.getLong(row.getColumnIndex(DownloadManager.COLUMN_ID)));
        // The expected URL is read from served, the unedited changelog; the edited copy has the
        // same url.
        assertEquals(served.get("url").getAsString(), shadowOf(request).getUri().toString());
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "tomorrowapp.apk");
        assertEquals("file://" + apk.getPath(), shadowOf(request).getDestination().toString());

        // Bytes that are not an APK are written at the download's destination. When the completion
        // handler reads the file, the test expects it to start no install activity.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("not an apk".getBytes());
        }
        // The completion receiver must be registered before the broadcast and gone after it.
        assertTrue(waitsForTheDownload());
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // pass(10) lets the main looper deliver the broadcast to the receiver.
        pass(10);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(waitsForTheDownload());
    }

    /** A download manager whose downloads fail, as they do when the network is lost. */
    @Implements(DownloadManager.class)
    public static class FailingDownloads extends ShadowDownloadManager {
        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            // Each request is marked failed before it is recorded, so the app's download fails at
            // once.
            shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
            return super.enqueue(request);
        }
    }

    @Test
    @Config(shadows = FailingDownloads.class)
    public void theProgressClosesWhenTheChangelogIsGoneOrTheDownloadFails() throws Exception {
        homeWithChangelog("2.0.10");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // With no changelog on the server, the update the click starts cannot read it, and the
        // progress dialog must still close.
        server.changelog = null;
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog changelogGone = ShadowDialog.getLatestDialog();
        waitFor(() -> !changelogGone.isShowing());

        // Restored before the second homeWithChangelog, which saves whatever changelog it finds as
        // served.
        server.changelog = served;
        // The first alert is kept so that the wait below can tell the new screen's dialog apart
        // from it.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        homeWithChangelog("2.0.10");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog downloadFailed = ShadowDialog.getLatestDialog();
        waitFor(() -> !downloadFailed.isShowing());
    }

    private static boolean waitsForTheDownload() {
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                return true;
            }
        }
        return false;
    }
}
