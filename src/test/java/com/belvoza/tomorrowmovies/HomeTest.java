/*
 * Covers the splash delay, the home screen's data and tiles, the login and register dialogs, and
 * pressing back twice to exit. home() builds MainActivity and waits for the first recommended
 * title, so tests start from a filled screen. The login flow works on whichever dialog
 * ShadowDialog reports as latest, and submit fills that dialog's fields. The exit test catches
 * System.exit with a temporary SecurityManager and restores the old manager afterwards.
 */
package com.belvoza.tomorrowmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.belvoza.tomorrowmovies.activity.DouBanActivity;
import com.belvoza.tomorrowmovies.activity.HistoryActivity;
import com.belvoza.tomorrowmovies.activity.MainActivity;
import com.belvoza.tomorrowmovies.activity.RecommendActivity;
import com.belvoza.tomorrowmovies.activity.SearchActivity;
import com.belvoza.tomorrowmovies.activity.StarActivity;
import com.belvoza.tomorrowmovies.activity.StarFilmActivity;
import com.belvoza.tomorrowmovies.activity.StoreActivity;
import com.belvoza.tomorrowmovies.activity.TVLiveActivity;
import com.belvoza.tomorrowmovies.activity.TwoListActivity;
import com.belvoza.tomorrowmovies.activity.UpdateActivity;
import com.belvoza.tomorrowmovies.activity.VideoPlayActivity;
import com.belvoza.tomorrowmovies.activity.WelcomeActivity;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.VodData;
import com.belvoza.tomorrowmovies.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

/**
 * Launch, the home screen, the account and exit, against the API server stand-in.
 */
public class HomeTest extends ServerTest {

    private MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty first recommended title marks the server's home data as shown.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_recommend1)).length() > 0);
        return main;
    }

    private static String text(android.app.Activity a, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void splashKeepsTheAdAndTypesThenOpensHomeThreeSecondsLater() throws Exception {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Waits until the splash has put both the ad and the type list into App.
        waitFor(() -> App.getInstance().getVodAdBean() != null && App.getInstance().getType() != null);
        assertEquals("动作片", App.getInstance().getType().get(0).getT_name());
        // After 2.9 seconds nothing has started; 0.2 seconds more, 3.1 in all, opens MainActivity,
        // so the delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself, so it leaves the back stack once home opens.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void homeShowsTheLoadingDialogThenTheServersHotTitlesAndStars() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The loading dialog is already showing straight after setup, before any answer.
        assertTrue(ShadowDialog.getShownDialogs().contains(main.getDialog()));
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_recommend1)).length() > 0);
        // The dialog is dismissed once the titles are filled.
        assertFalse(main.getDialog().isShowing());
        VodData first = App.getInstance().getHomebean().getData().getHotVods().get(0);
        // The first hot title is checked both against App's data and against its literal name.
        assertEquals(first.getD_name(), text(main, R.id.tv_recommend1));
        assertEquals("机甲少女", text(main, R.id.tv_recommend1));
        assertEquals("顾南风", text(main, R.id.tv_star5));
    }

    @Test
    public void everyTileOpensItsScreen() throws Exception {
        MainActivity main = home();
        // Each row pairs a view id with the activity its click must start; the branches below
        // check the extras some tiles add.
        Object[][] tiles = {
                {R.id.iv_jrgx, UpdateActivity.class}, {R.id.iv_gkls, HistoryActivity.class},
                {R.id.ll_search, SearchActivity.class}, {R.id.ll_recommend_more, RecommendActivity.class},
                {R.id.ll_recommend2, VideoPlayActivity.class}, {R.id.iv_star3, StarFilmActivity.class},
                {R.id.iv_star6, StarActivity.class}, {R.id.iv_dy, TwoListActivity.class},
                {R.id.iv_dsj, TwoListActivity.class}, {R.id.iv_zy, TwoListActivity.class},
                {R.id.iv_dmsj, TwoListActivity.class}, {R.id.iv_dbgf, DouBanActivity.class},
                {R.id.iv_dszb, TVLiveActivity.class}, {R.id.iv_pdsc, TVLiveActivity.class}};
        for (Object[] tile : tiles) {
            // Each click's intent is read and consumed before the next tile is clicked.
            click(main.findViewById((int) tile[0]));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            if ((int) tile[0] == R.id.ll_recommend2) {
                assertEquals("开心邻居", ((VodData) started.getSerializableExtra("data")).getD_name());
            } else if ((int) tile[0] == R.id.iv_star3) {
                assertEquals("陈北辰", started.getStringExtra("name"));
            } else if ((int) tile[0] == R.id.iv_zy) {
                // The iv_zy tile opens TwoListActivity with pid 3 and the title 综艺.
                assertEquals(3, started.getIntExtra("pid", 0));
                assertEquals("综艺", started.getStringExtra("title"));
            } else if ((int) tile[0] == R.id.iv_pdsc) {
                assertTrue(started.getBooleanExtra("goStore", false));
            } else if ((int) tile[0] == R.id.iv_dszb) {
                // With true as the default, false can only come from an extra set to false, so the
                // two live-TV tiles differ only in goStore.
                assertFalse(started.getBooleanExtra("goStore", true));
            }
        }
    }

    @Test
    public void favouritesAskForALoginFirst() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.iv_wdsc));
        // Without a login, nothing starts, a toast explains why, and the login dialog opens.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_name));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Fills the latest dialog's name and password and clicks the button. */
    private static void submit(String name, String password, int button) {
        // Always works on the newest dialog, so each call targets whichever of the login or
        // register dialogs was opened last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        click(dialog.findViewById(button));
    }

    @Test
    public void registerThenLoginKeepsTheUserAndLogoutClearsIt() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.ll_login));
        // Three letters fail the 4 to 12 length rule; then a valid name with a five-digit password
        // fails the 6 to 14 password rule.
        submit("abc", "123456", R.id.tv_login);
        assertEquals("用户名长度为4-12位", ShadowToast.getTextOfLatestToast());
        submit("viewer1", "12345", R.id.tv_login);
        assertEquals("密码长度为6-14位", ShadowToast.getTextOfLatestToast());

        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_register));
        submit("viewer1", "secret1", R.id.tv_register);
        // Registering succeeds and leaves the login dialog showing for the same user to sign in.
        waitFor(() -> "注册成功，请登录！".equals(ShadowToast.getTextOfLatestToast()));
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertNotNull(login.findViewById(R.id.tv_login));

        submit("viewer1", "secret1", R.id.tv_login);
        // Logging in shows the user name on the login tile, closes the dialog and saves the user
        // under user_data.
        waitFor(() -> "viewer1".equals(text(main, R.id.tv_login)));
        assertFalse(login.isShowing());
        assertTrue(SPUtil.getSPString("user_data").contains("viewer1"));
        Request<?> form = sentTo("login").get(0);
        // The password travels in the form body and not in the headers.
        assertTrue(new String(form.getBody()).contains("password=secret1"));
        assertFalse(form.getHeaders().containsKey("password"));

        // With a user logged in, the login tile asks to log out; confirming resets the label and
        // clears App's user.
        click(main.findViewById(R.id.ll_login));
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        click(logout.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("登录", text(main, R.id.tv_login));
        assertNull(App.getInstance().getUserInfo());
    }

    @Test
    public void theServerRefusesATakenNameAndAWrongPassword() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.ll_login));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_register));
        // viewer2 is registered once successfully before the same name is refused.
        submit("viewer2", "secret2", R.id.tv_register);
        waitFor(() -> "注册成功，请登录！".equals(ShadowToast.getTextOfLatestToast()));
        click(main.findViewById(R.id.ll_login));
        click(main.findViewById(R.id.ll_login));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_register));
        submit("viewer2", "secret2", R.id.tv_register);
        waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));

        click(main.findViewById(R.id.ll_login));
        // The server refuses a wrong password, and the tile's label stays unchanged.
        submit("viewer2", "wrong12", R.id.tv_login);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录", text(main, R.id.tv_login));
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsEndsTheApp() throws Exception {
        MainActivity main = home();
        // The first back only warns by toast and keeps the activity open.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // This SecurityManager permits everything, including restoring the previous manager in
        // finally, but turns System.exit into a SecurityException that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The second back within the time window exits with status 0, which shows in the
            // thrown message.
            main.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // finish was called before the exit.
        assertTrue(main.isFinishing());
    }
}
