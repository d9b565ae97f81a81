/*
 * Runs the theme as the host would, in one pass, and all of its inputs come from system
 * properties. The pass sets the clock and next alarm, then calls onStart and onResume with the
 * unprefixed keys. It then runs any WeatherService that RootView asked for, waiting for its
 * result, and sends the "monitor."-prefixed keys as onMonitor events. Optionally it swipes one
 * handle of the notification wheel and prints the unlock broadcasts. Last, it prints the clock and
 * badge texts, draws the window into a PNG and shuts the view and the service down in lifecycle
 * order. RootViewTest reuses swipe.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.sky.getjar.util.ThemeUtils;
import com.evrotia.goscreenlock.theme.sky.getjar.util.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: one short example that does the lock-screen host app's part (that app can't be had
 * here) and no more. It puts the theme's RootView in an Activity's window, hands it the host's
 * settings and events from system properties, starts the weather service as Android would, swipes
 * a handle when asked, prints what the screen shows and saves a PNG of the window. Its name is
 * outside surefire's default includes, so the test command skips it; the README runs it with
 * mvn -q test -Dtest=HostExample -D&lt;key&gt;=&lt;value&gt; ...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

    /**
     * The keys are grouped by the type RootView reads, so bundle() parses each property with the
     * matching parser; a property whose key is in no group is never passed on.
     */
    private static final String[] BOOLEAN_KEYS = { "isdisplaydate", "islocksound", "isunlocksound", "isquake",
            "isfullscreen", "isweatherserviceopened" };
    private static final String[] INT_KEYS = { "istime24", "call", "sms", "batterystate", "batterylevel", "lockbg",
            "musicmode", "weathertype" };
    private static final String[] FLOAT_KEYS = { "currtemperature", "hightemperature", "lowtemperature" };
    private static final String[] STRING_KEYS = { "dateformat", "name", "cityname" };
    /**
     * Names the values of RootView.currentState; index 0 has no name, and a state above 4 would
     * throw when printed.
     */
    private static final String[] STATES = { "", "cloudy", "rain", "snow", "clear" };

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // The system clock and next alarm that a phone would have.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        if (System.getProperty("nextalarm") != null) {
            Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED,
                    System.getProperty("nextalarm"));
        }
        // onStart gets the host settings and onResume starts the animations, in the order a host
        // calls them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RootView root = new RootView(app);
        activity.setContentView(root);
        root.onStart(bundle(""));
        root.onResume();

        // Android would run the service that RootView asked for; Robolectric only records it.
        Intent started = shadowOf(app).getNextStartedService();
        // service stays null when RootView started nothing (isweatherserviceopened true), and then
        // the wait loop is skipped.
        ServiceController<WeatherService> service = null;
        if (started != null) {
            service = Robolectric.buildService(WeatherService.class, started).create().startCommand(0, 1);
        }
        // Waits up to five seconds and advances the main looper 100 ms at a time, so messages
        // posted from the fetch thread are handled.
        long end = System.currentTimeMillis() + 5000;
        while (service != null && System.currentTimeMillis() < end && weatherResult() == null) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // This is longer than the 1200 ms that the tests wait for a weather fade, so the labels
        // are final before they are printed.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        if (weatherResult() != null) {
            System.out.println("weather service: " + weatherResult());
        }

        // Only properties prefixed "monitor." become events: call and sms each go as their own
        // bundle with type and param. A weathertype sends the whole bundle, so its city and
        // temperatures go with it.
        Bundle events = bundle("monitor.");
        for (String type : new String[] { "call", "sms" }) {
            if (events.containsKey(type)) {
                Bundle event = new Bundle();
                event.putString("type", type);
                event.putInt("param", events.getInt(type));
                root.onMonitor(event);
            }
        }
        if (events.containsKey("weathertype")) {
            events.putString("type", "weather");
            root.onMonitor(events);
        }
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);

        // "home" and "phone" start at their own angles, and any other name starts at the 45-degree
        // handle.
        String handle = System.getProperty("swipe");
        if (handle != null) {
            // RootViewTest shows that a 90-degree drag unlocks, while 30 and 170 degrees do not.
            swipe(root.notificationView, handle, 90f);
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if ("com.evrotia.goscreenlock.unlock".equals(intent.getAction())) {
                    System.out.println("unlock broadcast: type " + intent.getIntExtra("type", -1) + ", action "
                            + intent.getStringExtra("action"));
                }
            }
        }

        // The labels follow the order of clockView's children, 0 to 5.
        String[] labels = { "city", "temperature", "range", "clock", "date", "next alarm" };
        for (int i = 0; i < labels.length; i++) {
            System.out.println(labels[i] + ": " + text(root.clockView.getChildAt(i)));
        }
        // The last two children of the wheel are the missed-call and unread-sms badges.
        int count = root.notificationView.getChildCount();
        System.out.println("missed calls: " + text(root.notificationView.getChildAt(count - 2)));
        System.out.println("unread sms: " + text(root.notificationView.getChildAt(count - 1)));
        System.out.println("weather state: " + root.currentState + " (" + STATES[root.currentState] + ")");

        View window = activity.getWindow().getDecorView();
        // Because of the NATIVE graphics mode, draw fills the bitmap with rendered pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png);

        // onPause stops the animations before onDestroy unregisters the receivers and stops the
        // service; the service controller is destroyed last.
        root.onPause();
        root.onDestroy();
        if (service != null) {
            service.destroy();
        }
    }

    /** The host's keys, typed as RootView reads them, from the system properties with this prefix. */
    private static Bundle bundle(String prefix) {
        // An absent property leaves its key out, so RootView falls back to its default. A
        // malformed number throws NumberFormatException and ends the run.
        Bundle bundle = new Bundle();
        for (String key : BOOLEAN_KEYS) {
            if (System.getProperty(prefix + key) != null) {
                bundle.putBoolean(key, Boolean.parseBoolean(System.getProperty(prefix + key)));
            }
        }
        for (String key : INT_KEYS) {
            if (System.getProperty(prefix + key) != null) {
                bundle.putInt(key, Integer.parseInt(System.getProperty(prefix + key)));
            }
        }
        for (String key : FLOAT_KEYS) {
            if (System.getProperty(prefix + key) != null) {
                bundle.putFloat(key, Float.parseFloat(System.getProperty(prefix + key)));
            }
        }
        for (String key : STRING_KEYS) {
            if (System.getProperty(prefix + key) != null) {
                bundle.putString(key, System.getProperty(prefix + key));
            }
        }
        return bundle;
    }

    /** The message of the service's last broadcast after its cached one, or null before it comes. */
    private String weatherResult() {
        // Scans from the newest broadcast, whatever its action, so the latest non-cached message
        // wins.
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        for (int i = intents.size() - 1; i >= 0; i--) {
            String msg = intents.get(i).getStringExtra("msg");
            if (msg != null && !msg.equals("onStartCommand")) {
                return msg;
            }
        }
        return null;
    }

    /** Presses the named handle where the turning wheel has it and drags it the given degrees round. */
    static void swipe(WheelView wheel, String handle, float degrees) {
        // Home starts at -90 degrees, phone at 135 and any other name at 45. Adding baseAngle puts
        // the press where the turning wheel has moved the handle.
        float start = handle.equals("home") ? -90f : handle.equals("phone") ? 135f : 45f;
        start += wheel.baseAngle;
        // The drag runs on a circle of 100 dp around the wheel's center, converted to pixels.
        float radius = ThemeUtils.dp2px(100f);
        int[] origin = new int[2];
        wheel.getLocationInWindow(origin);
        long time = SystemClock.uptimeMillis();
        // Eleven events 20 ms apart: down at step 0, up at step 10, moves between. Home with 90
        // degrees and baseAngle 0 runs from -90 to 0 degrees, 9 degrees a step.
        for (int step = 0; step <= 10; step++) {
            double angle = Math.toRadians(start + degrees * step / 10);
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Window coordinates are the wheel's window location plus its center plus radius times
            // cos and sin of the angle.
            MotionEvent event = MotionEvent.obtain(time, time + 20 * step, action,
                    origin[0] + wheel.center.x + (float) (radius * Math.cos(angle)),
                    origin[1] + wheel.center.y + (float) (radius * Math.sin(angle)), 0);
            // Dispatching from the root view sends each event through the normal touch routing to
            // the wheel.
            wheel.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static String text(View view) {
        // A view that isn't visible prints "(hidden)"; a visible one is cast to TextView.
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "(hidden)";
    }
}
