/*
 * Base for the Robolectric tests of the app. It keeps one ApiServer per JVM, shared by all
 * subclasses, and a Volley listener that logs every request the app queues and counts the finished
 * ones. Before each test it clears that log and re-enables ButterKnife clicks. The static helpers
 * drive the main looper by hand, and waitFor alternates looper turns with real sleeps until
 * answers from network threads arrive; loggedIn uses it to wait on presenter callbacks.
 */
package com.belvoza.tomorrowmovies;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.UserBean;
import com.belvoza.tomorrowmovies.presenter.MainPresenter;
import com.minofen.mylibrary.net.RequestQueueManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Base of the tests: the API server stand-in runs on the port the build names (tomorrowmovies.api
 * points the app at it) before the App is made.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Static and started only while null, so later test classes reuse the same server and whatever
     * state it holds. A test that edits that state must undo it.
     */
    protected static ApiServer server;
    /** The requests the app queued since the test began, oldest first. */
    protected static final List<Request<?>> sent = new ArrayList<>();
    /** How many of them have finished (answered and delivered). */
    protected static int finished;
    /**
     * The queue the listener was last added to. If RequestQueueManager hands out the same queue in
     * a later test, the comparison keeps a single listener on it, so no request is logged twice.
     */
    private static RequestQueue watched;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer(Integer.getInteger("api.port"), "stubs/server/catalogue.json");
            server.start();
        }
    }

    /**
     * ButterKnife's click debounce re-enables clicks through a runnable on the main looper, which a
     * test's end drops: each test starts with clicks enabled, as a new process does.
     */
    @Before
    public void enableClicks() throws Exception {
        // Found by name through reflection. Passing null as the target to setBoolean works only
        // because the field is static.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void watchRequests() {
        // The list and counter are static, so they are reset here to hold only this test's
        // requests.
        sent.clear();
        finished = 0;
        RequestQueue queue = RequestQueueManager.getInstance(RuntimeEnvironment.getApplication());
        if (watched != queue) {
            watched = queue;
            // Events can arrive on threads other than the test's, so both updates happen under the
            // lock on sent. sentTo takes the same lock when it reads.
            queue.addRequestEventListener((request, event) -> {
                synchronized (sent) {
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                        sent.add(request);
                    } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                        finished++;
                    }
                }
            });
        }
    }

    /** The requests sent to that endpoint since the test began. */
    public static List<Request<?>> sentTo(String endpoint) {
        List<Request<?>> requests = new ArrayList<>();
        synchronized (sent) {
            for (Request<?> request : sent) {
                // A plain substring test on "/" plus the endpoint. For example, sentTo("movie")
                // also matches a URL containing "/movies".
                if (request.getUrl().contains("/" + endpoint)) {
                    requests.add(request);
                }
            }
        }
        return requests;
    }

    /**
     * A slow drag up the list, too slow to fling: the list comes to rest as the finger lifts, with
     * no looper turn in between.
     */
    public static void drag(RecyclerView list) {
        // All three events share the down time t. The move comes 1000 ms later and only 20 px up,
        // and the up repeats the move's position one second after it, so the finger is still when
        // it lifts and no fling starts.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 20, 0));
    }

    /** Clicks the view and runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        // performClick only queues what the click posts; idling the main looper runs that work
        // before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for ms of the clock: frames, layout and animations. */
    public static void pass(long ms) {
        // idleFor moves the looper's clock forward and runs the tasks that fall due within ms,
        // including delayed ones. Plain idle runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The view of a list's item, laid out. */
    public static View item(RecyclerView list, int position) {
        // The first pass lets a pending layout finish and the second lets the scroll take effect,
        // so the holder exists. If the position is still not laid out, the holder is null and
        // .itemView throws a NullPointerException.
        pass(50);
        list.scrollToPosition(position);
        pass(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Text of a list item's view with that id. */
    public static String itemText(RecyclerView list, int position, int id) {
        return ((TextView) item(list, position).findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end and lets it settle, as a user at the bottom would. */
    public static void scrollToEnd(RecyclerView list) {
        // The target is the last adapter position, which is -1 for an empty list. 3000 ms of
        // looper clock lets the smooth scroll run to its end.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        pass(3000);
    }

    /** The newest window added over the activity (a popup), by the window manager. */
    public static View topWindow(Activity activity) {
        // The shadow lists the views in the order they were added, so the last one is the newest
        // window. With no window added, the index -1 throws.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    /** Registers and logs in a new account through the app's presenter, and keeps it as App does. */
    public static UserBean loggedIn(String name) throws Exception {
        // register is awaited until showSuccess and login until loadMore, whose argument is the
        // UserBean. login must follow register's answer, and both use the same fixed password. If
        // either callback never comes, waitFor fails after 10 s.
        RecordingView view = new RecordingView();
        MainPresenter account = new MainPresenter();
        account.attachView(view);
        account.register(name, "secret1");
        waitFor(() -> "showSuccess".equals(view.call));
        account.login(name, "secret1");
        waitFor(() -> "loadMore".equals(view.call));
        // Without this, code that reads the user from App would not see the new account.
        App.getInstance().setUserInfo((UserBean) view.value);
        return (UserBean) view.value;
    }

    /** A field of the player library's video view. */
    public static Object field(Object videoView, String name) throws Exception {
        // getDeclaredField looks only at BaseVideoView itself, not its superclasses. A name not
        // declared there throws NoSuchFieldException.
        Field f = BaseVideoView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(videoView);
    }

    /** Runs the main looper until the condition holds: answers come from the network threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline of 10 s: the answers come from real threads, so the looper's own
        // clock cannot measure the wait.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The 20 ms sleep gives the network threads time to answer before the looper is idled
            // again.
            Thread.sleep(20);
        }
        // One last check after the deadline. The assert fails with "timed out" only if the
        // condition still does not hold.
        assertTrue("timed out", condition.call());
    }
}
