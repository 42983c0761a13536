/*
 * Static helpers that the tests share, in three groups. The timing helpers have await poll a
 * condition while it moves the paused main looper's clock in 50 ms steps and sleeps in real time,
 * so that background threads can answer; awaitRequests waits on the backend's request count and
 * then calls settle, which runs the answers still on their way. The screen helpers have launch run
 * an activity through Robolectric's setup, started pop and check the next started intent, and
 * follow join the two. The view helpers walk only visible views, and signIn seeds DataManager with
 * the User and AppText that the screens read.
 */
package com.brinofen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinofen.android.manager.DataManager;
import com.brinofen.android.model.AppText;
import com.brinofen.android.model.User;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * What the tests do as a user and as Android: wait for answers, follow started screens, find views.
 */
public final class Ui {

    /**
     * Turns backend response maps into User and AppText objects.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private Ui() {
    }

    /** Runs the main thread, with the clock moving, until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) {
        // The deadline is checked only after the condition, so a condition that becomes true on
        // the last pass still succeeds.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Advances the main looper's clock by 50 ms and runs the tasks that fall due,
                // including answers that were posted back from other threads.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is not an Exception, so it passes the
                    // catch below unchanged.
                    fail("condition not met in time");
                }
                // The real sleep gives other threads, such as those making network calls, time to
                // progress between idles.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition, or an interrupt during the sleep, fail the test as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    /** Runs the main thread until the backend has received that many requests in all. */
    public static void awaitRequests(final Backend backend, final int count) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Uses >= so that extra requests do not leave the wait stuck.
                return backend.requests().size() >= count;
            }
        });
        // The count is reached when the requests are made, but their answers may still be
        // arriving.
        settle();
    }

    /** Lets answers that are on their way arrive and run. */
    public static void settle() {
        // Ten rounds give 1 s of looper time and about 300 ms of real time, and the final idle
        // then runs whatever is already due.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen as Android would for that intent. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible, so its views are
        // attached and its start-up code has run.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the app started; it must be of that type. */
    public static Intent started(Class<? extends Activity> type) {
        // Each started intent is removed as it is read, so it can be read only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next screen the app started, which must be of that type. */
    public static <T extends Activity> T follow(Class<T> type) {
        // The new screen receives the started intent with its extras.
        return launch(type, started(type));
    }

    /** Registers a user with the backend and stores it with the app text, as the launch does. */
    public static User signIn(Backend backend) throws Exception {
        // Every call uses the same email and device id; convertValue maps the response's
        // "response" map onto User.
        User user = MAPPER.convertValue(backend.call("register_user", "emailid", "me@example.com",
                "mobile", "", "deviceid", "test", "devicetype", "ANDROID").get("response"), User.class);
        // The stored user carries this email whatever the response holds.
        user.setEmail("me@example.com");
        DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
        // Stored under the simple class names, "User" and "AppText".
        dataManager.saveData(User.class.getSimpleName(), user);
        // app_init needs the user id, so registration must come first.
        Map<String, Object> appText = backend.call("app_init", "userid", user.getUserid());
        dataManager.saveData(AppText.class.getSimpleName(), MAPPER.convertValue(appText.get("response"), AppText.class));
        return user;
    }

    /** The shown views under root whose text is that text, in layout order. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    /** The one shown view under root with that text. */
    public static TextView text(View root, String text) {
        List<TextView> found = texts(root, text);
        // Both zero matches and duplicate matches fail the test, with the text named in the
        // message.
        assertEquals("views with text " + text, 1, found.size());
        return found.get(0);
    }

    public static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** Whether that text is shown under root. */
    public static boolean shows(View root, String text) {
        // Unlike text, it accepts any number of matches greater than zero.
        return !texts(root, text).isEmpty();
    }

    /** The first view under root of that type. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first and checks root before its children, so the first match in layout
        // order wins; it returns null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that holds the view. */
    public static void tapRow(View view) {
        // The view must sit inside a RecyclerView; the loop climbs to the list's direct child,
        // which is the row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Lays the view out at that size, so that a list binds all the rows that fit. */
    public static void layout(View view, int width, int height) {
        // EXACTLY forces the size, so a tall height lets a RecyclerView bind every row that fits.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void collect(View view, String text, List<TextView> found) {
        // A view that is not visible cuts off its whole subtree, even children that are marked
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getText returns the text as set, before any transformation such as all-caps, and the
        // match is exact and case-sensitive.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }
}
