/*
 * Base for Robolectric tests of the app's screens. Before each test it stores TOKEN as the login
 * token; helpers then start activities with extras, type and click, and wait on the main looper
 * for toasts, texts, finishing or started intents, because network replies come back on other
 * threads. offline swaps the HTTPS proxy port for a closed one around a block, and drag simulates
 * a finger scroll to drive paging.
 */
package com.jc0531.fanli;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jc0531.fanli.utils.SPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Logs in the data file's user 1001; TestApp has pointed the app's hosts at the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String TOKEN = "token1001";

    @Before
    public void logIn() {
        login(TOKEN);
    }

    /** Starts an activity as the app does, with extras given as key, value pairs. */
    public static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras go in key, value order, so an odd count fails with an index error on the last
        // key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, 10 s at most; replies arrive on other threads. */
    public static boolean await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Idling the main looper runs queued callbacks, including replies posted back from
                // network threads, before each check.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return true;
                }
                // Times out by returning false instead of throwing, so callers assert the result;
                // an exception from the condition becomes an AssertionError.
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String pref(String key) {
        return SPUtils.getPrefString(app(), key, "");
    }

    static void login(String token) {
        SPUtils.setPrefString(app(), "token", token);
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static boolean toast(final String t) {
        return await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(t);
            }
        });
    }

    static boolean shows(final Activity a, final int id, final String s) {
        return await(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, id).contains(s);
            }
        });
    }

    static boolean closed(final Activity a) {
        return await(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    static Intent opened(Activity a, Class<?> cls) {
        // Takes the next recorded start, so each call consumes one, and asserts that its class
        // matches.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** the text the share stand-in handed to the system chooser */
    static String shared(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        // The shared text sits in the intent wrapped inside the chooser intent.
        return ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Runs r with the app's hosts pointing at a closed port, so that its requests fail as with no network. */
    static void offline(Runnable r) throws IOException {
        // Binding to port 0 picks a free port; closing it at once leaves a port with nothing
        // listening, so connections are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            r.run();
        } finally {
            // Restored in finally so later code reaches the server again even if r throws.
            System.setProperty("https.proxyPort", port);
        }
    }

    /** Drags the list up as a finger would, far enough to reach its end, and lets go. */
    static void drag(View list) {
        long t = SystemClock.uptimeMillis();
        // Starts 5 px above the bottom edge so the touch lands inside the list.
        float y = list.getHeight() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 40; i++) {
            // 40 moves of 150 px, 10 ms apart, move the finger 6000 px up in total.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y - i * 150, 0));
        }
        // Holding the last point for about two seconds leaves no velocity, so the release does not
        // fling and the list goes straight to idle, the state the paging listeners check.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 50, y - 6000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 50, y - 6000, 0));
    }
}
