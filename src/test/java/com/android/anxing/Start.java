/*
 * Hosts the app under Robolectric with its own activity stack, acting as the system's task. Two
 * parallel lists share the state: STACK holds each activity's controller, and STARTS holds the
 * start request for the activity at the same index. Every add and remove therefore has to keep
 * them aligned. step is the single heartbeat behind run and runUntil. It sleeps briefly, advances
 * the main looper by 10 ms, launches every start the application recorded, and closes any
 * finishing activity, handing its result to the one below. launchApp, rotate, texts and screenshot
 * serve the tests, and the start test saves the first screen as a PNG.
 */
package com.android.anxing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import com.android.anxing.activity.GuideActivity;
import com.android.anxing.activity.MainFragmentActivity;
import com.android.anxing.activity.SplashActivity;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.business.AddressManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the app run as Android would run it, under Robolectric. Android's part (the host) is
 * here: IotService running and bound before BaseApplication binds it, activities launched when
 * started (their windows given the status bar's inset and the focus), the top one re-created when
 * the device turns, finished ones destroyed and their results handed back (a forwarded one to the
 * original requester), and the main looper run as time passes. Run it with {@code mvn -B test -Dtest=Start}; the tests use the same host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Start.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** BaseApplication in a new process: IotService runs, and its binder answers the bind. */
    public static class App extends BaseApplication {
        /**
         * Static fields can keep their values from an earlier test, so they are cleared before
         * anything starts.
         */
        @Override
        public void onCreate() {
            // a new process: no connection, activity or host state from an earlier run
            iotConnection = null;
            BaseActivity.mActivities.clear();
            STACK.clear();
            STARTS.clear();
            // This must come before super.onCreate, which binds the service, so that the binder is
            // already registered for the bind.
            Host.startIotService(this);
            // the app's data folder, which Android makes at install (AddressManager copies its database there)
            new File(AddressManager.DB_PATH).mkdirs();
            super.onCreate();
        }
    }

    /**
     * Controllers of the launched activities, bottom to top; the last one is in front.
     */
    private static final List<ActivityController<? extends Activity>> STACK = new ArrayList<>();
    /**
     * The start request for the activity at the same index in STACK; close reads its request code
     * and intent when the activity finishes.
     */
    private static final List<ShadowActivity.IntentForResult> STARTS = new ArrayList<>();

    /** Launches the launcher activity, as tapping the app's icon does. */
    public static Activity launchApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // Request code -1 marks a start without a result, so close delivers nothing when the
        // splash finishes.
        return launch(new ShadowActivity.IntentForResult(intent, -1, null));
    }

    /** The activity on top of the task. */
    public static Activity top() {
        // Returns null once every activity has been closed.
        return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1).get();
    }

    /** Runs the app (looper, clock, started and finished activities) for about ms of real time. */
    public static void run(long ms) {
        // The do-while always takes at least one step, even for ms 0. Each step sleeps about 10
        // ms, so run(100) takes roughly ten steps.
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the top activity is one of the given classes, for at most 40 s. */
    @SafeVarargs
    public static <T extends Activity> T runUntil(Class<? extends T>... classes) {
        // The 40 s limit is real time; the AssertionError names the activity left on top.
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            step();
            // The classes are checked after every step, and the first one matching the top
            // activity is returned.
            for (Class<? extends T> c : classes) {
                if (c.isInstance(top())) {
                    return c.cast(top());
                }
            }
        }
        throw new AssertionError("still on " + top());
    }

    /** Turns the device to the orientation ("land" or "port"): the top activity is re-created, as Android does. */
    public static Activity rotate(String orientation) {
        // The + prefix adds the orientation to the current qualifiers and keeps the others, such
        // as the density set by @Config.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        // Only the top controller goes through the change; it then holds the new instance, which
        // top returns.
        STACK.get(STACK.size() - 1).configurationChange().visible().windowFocusChanged(true);
        return top();
    }

    private static void step() {
        try {
            // The real sleep lets work on other threads move on between looper turns; the main
            // looper's clock then advances by 10 ms.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        ShadowActivity.IntentForResult next;
        // Drains every recorded start, so activities started one after another within a single
        // turn are all launched, in order.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            launch(next);
        }
        // Walks from the top down, so removing index i leaves the indices of the entries below
        // unchanged.
        for (int i = STACK.size() - 1; i >= 0; i--) {
            if (STACK.get(i).get().isFinishing()) {
                close(i);
            }
        }
    }

    private static Activity launch(ShadowActivity.IntentForResult start) {
        // The activity in front pauses and loses focus before the new one is set up.
        if (!STACK.isEmpty()) {
            STACK.get(STACK.size() - 1).pause().windowFocusChanged(false);
        }
        try {
            // The class comes from the intent's component, so only explicit intents are launched
            // here.
            Class<? extends Activity> c = Class.forName(start.intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup takes the new activity through create, start, resume and visible.
            STACK.add(Robolectric.buildActivity(c, start.intent).setup());
            // with FLAG_ACTIVITY_FORWARD_RESULT, the new activity answers its caller's requester instead
            boolean forward = (start.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && !STARTS.isEmpty();
            // A forwarded start copies the last entry, so the request code and intent that close
            // later uses are the caller's.
            STARTS.add(forward ? STARTS.get(STARTS.size() - 1) : start);
            // the window gets its insets: the status bar's height on top
            Resources res = top().getResources();
            // The status bar's height is read from the platform's own dimension resource.
            int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
            top().getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                    .setSystemWindowInsets(Insets.of(0, statusBar, 0, 0)).build());
            // Focus is given only after the insets are applied.
            STACK.get(STACK.size() - 1).windowFocusChanged(true);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return top();
    }

    private static void close(int i) {
        // Removes the same index from both lists, which keeps them aligned.
        ActivityController<? extends Activity> closing = STACK.remove(i);
        ShadowActivity.IntentForResult start = STARTS.remove(i);
        Activity activity = closing.get();
        // Only the activity in front is resumed, so only it needs pausing; a lower one that
        // finishes was already paused.
        if (i == STACK.size()) {
            closing.pause();
        }
        closing.stop().destroy();
        // Results and focus pass on only when the closed activity was on top. For example, with
        // three activities and index 2 closing, STACK shrinks to size 2, so i equals the size and
        // the one at index 1 receives them.
        if (i == STACK.size() && !STACK.isEmpty()) {
            ActivityController<? extends Activity> below = STACK.get(STACK.size() - 1);
            // A negative request code, such as the launcher's -1, means no result was asked for.
            if (start.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                // Delivers the result code and data that the finished activity set, together with
                // the intent of its start request.
                shadowOf(below.get()).receiveResult(start.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            // The new top resumes and takes the focus back.
            below.resume().windowFocusChanged(true);
        }
    }

    /** The texts the screen shows, top to bottom. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view and its whole subtree add nothing.
        if (!view.isShown()) {
            return texts;
        }
        // Empty TextViews are skipped. Children are visited depth-first in child order, so texts
        // come in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Draws the activity's window into target/name.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Measures and lays out the window exactly at the display size, so the draw fills the
        // whole bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file goes to target under the working directory, which has to exist for the write to
        // succeed.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The qualifiers fix a 360 by 640 dp screen at xhdpi, so the picture is 720 by 1280 pixels.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void start() throws Exception {
        launchApp();
        // Accepts either the guide or the main screen, since which one appears depends on whether
        // the app has started before.
        Activity screen = runUntil(GuideActivity.class, MainFragmentActivity.class);
        // A further second of running lets the screen load its content before it is read and
        // drawn.
        run(1000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + texts(screen.getWindow().getDecorView()));
        File png = screenshot(screen, "start");
        assertNotNull(png);
        System.out.println("Picture: " + png.getPath());
    }
}
