/*
 * Tests RootView under Robolectric with a fixed UTC clock and the US locale. start() puts a new
 * RootView in an Activity's window, calls onStart with a host bundle and idles the main looper.
 * The helpers read clockView lines and the two badges at the end of notificationView, giving null
 * for any view that isn't visible. The tests cover how host settings become text; how weather
 * types map to one state shared by the background, wheel and info view; and the animation
 * lifecycle. They also cover unlocks made with HostExample.swipe and counted in MyProvider,
 * onMonitor updates, the clock tick and the next-alarm line.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.sky.getjar.util.MyProvider;
import com.evrotia.goscreenlock.theme.sky.getjar.util.WeatherService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RootViewTest {

    /** 2026-03-04 09:05:00 UTC. */
    private static final long NINE_O_FIVE = 1772615100000L;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The fixed zone, locale and clock make the clock line read "09:05".
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
        SystemClock.setCurrentTimeMillis(NINE_O_FIVE);
        // resumed is static, so it is reset to keep one test's state out of the next.
        RootView.resumed = false;
    }

    private RootView start(Bundle settings) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RootView root = new RootView(app);
        activity.setContentView(root);
        root.onStart(settings);
        // Runs the work that the view posted during onStart before anything is asserted.
        ShadowLooper.idleMainLooper();
        return root;
    }

    private static Bundle settings() {
        Bundle bundle = new Bundle();
        // isweatherserviceopened true keeps RootView from starting WeatherService; the
        // temperatures are in Fahrenheit.
        bundle.putBoolean("isweatherserviceopened", true);
        bundle.putString("cityname", "Paris");
        bundle.putFloat("currtemperature", 71.6f);
        bundle.putFloat("hightemperature", 80f);
        bundle.putFloat("lowtemperature", 60f);
        return bundle;
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    private static String clock(RootView root, int line) {
        return shown(root.clockView.getChildAt(line));
    }

    private static String badge(RootView root, int fromEnd) {
        return shown(root.notificationView.getChildAt(root.notificationView.getChildCount() - fromEnd));
    }

    private void putPreferences(String first, String scale) {
        ContentValues values = new ContentValues();
        values.put("f_first", first);
        values.put("f_tscale", scale);
        // Overwrites both columns of the single MyProvider row, as ProvidersTest shows an insert
        // does.
        app.getContentResolver().insert(MyProvider.authorityUri, values);
    }

    private String firstCount() {
        try (Cursor cursor = app.getContentResolver().query(MyProvider.authorityUri, null, null, null, null)) {
            cursor.moveToFirst();
            // Column 0 is the count that counted unlocks raise.
            return cursor.getString(0);
        }
    }

    private List<Intent> unlocks() {
        List<Intent> unlocks = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.evrotia.goscreenlock.unlock".equals(intent.getAction())) {
                unlocks.add(intent);
            }
        }
        return unlocks;
    }

    @Test
    public void onStartShowsTheHostSettings() {
        Bundle bundle = settings();
        bundle.putString("dateformat", "dd/MM/yyyy");
        // A call count of 3 shows on the call badge; with no sms key the sms badge stays hidden.
        bundle.putInt("call", 3);
        // Type 7 maps to state 2, which the background, wheel and info view all take.
        bundle.putInt("weathertype", 7);
        RootView root = start(bundle);

        assertEquals("Paris", clock(root, 0));
        assertEquals("72°F", clock(root, 1));
        assertEquals("60°F／80°F", clock(root, 2));
        assertEquals("09:05", clock(root, 3));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()), clock(root, 4));
        assertEquals("3", badge(root, 2));
        assertNull(badge(root, 1));
        assertEquals(2, root.currentState);
        assertEquals(2, root.weatherBackground.selected);
        assertEquals(2, root.notificationView.weather);
        assertEquals(2, root.infoView.weatherType);
        assertNotNull(root.getBackground());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void settingsRules() {
        // Without isweatherserviceopened the weather service is started; lockbg 1 clears the theme
        // background; the default date format is yyyy-MM-dd; no temperatures hide both lines.
        Bundle bundle = new Bundle();
        // lockbg 1 clears the theme background.
        bundle.putInt("lockbg", 1);
        RootView root = start(bundle);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WeatherService.class.getName(), service.getComponent().getClassName());
        assertNull(root.getBackground());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), clock(root, 4));
        assertNull(clock(root, 0));
        assertNull(clock(root, 1));
        assertNull(clock(root, 2));
    }

    @Test
    public void temperaturesInCelsius() {
        // Scale "2" gives Celsius: (71.6-32)*5/9 = 22, low 60 gives 15.6, shown as 16, and high 80
        // gives 26.7, shown as 27.
        putPreferences("0", "2");
        RootView byScale = start(settings());
        assertEquals("22°C", clock(byScale, 1));
        assertEquals("16°C／27°C", clock(byScale, 2));

        // Scale "0" follows the locale, so Germany gives Celsius, while scale "1" keeps Fahrenheit
        // even under the German locale.
        putPreferences("0", "0");
        Locale.setDefault(Locale.GERMANY);
        assertEquals("22°C", clock(start(settings()), 1));

        putPreferences("0", "1");
        assertEquals("72°F", clock(start(settings()), 1));
    }

    @Test
    public void weatherTypesMapToFourStates() {
        RootView root = start(settings());
        // Pairs of type and state: 3, 4 and 6 give 1; 7 and 8 give 2; 5 gives 3; 0, 2 and 9 give
        // 4. One view is reused by calling onStart again.
        int[][] stateOfType = { { 3, 1 }, { 4, 1 }, { 6, 1 }, { 7, 2 }, { 8, 2 }, { 5, 3 }, { 0, 4 }, { 2, 4 }, { 9, 4 } };
        for (int[] pair : stateOfType) {
            Bundle bundle = settings();
            bundle.putInt("weathertype", pair[0]);
            root.onStart(bundle);
            assertEquals("type " + pair[0], pair[1], root.currentState);
            assertEquals(pair[1], root.weatherBackground.selected);
            assertEquals(pair[1], root.notificationView.weather);
            assertEquals(pair[1], root.infoView.weatherType);
        }
    }

    @Test
    public void animationsRunWhileResumed() {
        RootView root = start(settings());
        root.onResume();
        // 300 ms lets the animations that onResume started begin.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(root.notificationView.spinning);
        assertTrue(root.infoView.running);
        assertTrue(root.infoView.animThread.isAlive());
        assertNotNull(root.weatherBackground.getChildAt(0).getAnimation());

        // onPause stops the spin and the info animation, drops its thread and clears the
        // background animation.
        root.onPause();
        assertFalse(root.notificationView.spinning);
        assertFalse(root.infoView.running);
        assertNull(root.infoView.animThread);
        assertNull(root.weatherBackground.getChildAt(0).getAnimation());

        // onDestroy unregisters the time-tick and weather receivers, stops WeatherService and
        // releases the clouds.
        root.onDestroy();
        for (android.content.BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(
                new Intent(Intent.ACTION_TIME_TICK))) {
            assertFalse(receiver instanceof TimeTickReceiver);
        }
        assertTrue(shadowOf(app).getReceiversForIntent(
                new Intent("com.evrotia.goscreenlock.theme.sky.getjar.weatherdfilter")).isEmpty());
        assertEquals(WeatherService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(root.infoView.clouds);
    }

    @Test
    public void swipingTheHomeHandleUnlocksAndCountsTheTips() {
        Bundle bundle = settings();
        bundle.putBoolean("isquake", true);
        RootView root = start(bundle);
        // A 90-degree drag of the home handle unlocks: type 0, no action and the package name as
        // theme. With isquake it vibrates 50, 50, and the count goes from 0 to 1.
        HostExample.swipe(root.notificationView, "home", 90f);

        List<Intent> unlocks = unlocks();
        assertEquals(1, unlocks.size());
        assertEquals(0, unlocks.get(0).getIntExtra("type", -1));
        assertNull(unlocks.get(0).getStringExtra("action"));
        assertEquals(app.getPackageName(), unlocks.get(0).getStringExtra("theme"));
        assertEquals("1", firstCount());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[] { 50, 50 }, shadowOf(vibrator).getPattern());
    }

    @Test
    public void swipeRules() {
        RootView root = start(settings());
        // Short of 60 degrees, or past 150, nothing unlocks and nothing vibrates without isquake.
        HostExample.swipe(root.notificationView, "home", 30f);
        HostExample.swipe(root.notificationView, "home", 170f);
        assertTrue(unlocks().isEmpty());
        assertEquals("0", firstCount());
        assertNull(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());

        // The phone handle unlocks with action "phone" and type 1; the sms handle, dragged back 90
        // degrees, gives action "sms", and the count reaches 2.
        HostExample.swipe(root.notificationView, "phone", 90f);
        assertEquals("1", firstCount());
        HostExample.swipe(start(settings()).notificationView, "sms", -90f);
        assertEquals("phone", unlocks().get(0).getStringExtra("action"));
        assertEquals(1, unlocks().get(0).getIntExtra("type", -1));
        assertEquals("sms", unlocks().get(1).getStringExtra("action"));
        assertEquals("2", firstCount());

        // After three uses the tips are gone and unlocks are no longer counted.
        putPreferences("3", "0");
        RootView later = start(settings());
        // From a count of 3, the tips are hidden; the unlock is still broadcast, but the count
        // stays at 3.
        assertFalse(later.notificationView.showTips);
        HostExample.swipe(later.notificationView, "home", 90f);
        assertEquals(3, unlocks().size());
        assertEquals("3", firstCount());
    }

    @Test
    public void onMonitorUpdatesBadgesAndFadesToNewWeather() {
        RootView root = start(settings());
        Bundle call = new Bundle();
        call.putString("type", "call");
        call.putInt("param", 5);
        root.onMonitor(call);
        Bundle sms = new Bundle();
        sms.putString("type", "sms");
        sms.putInt("param", 120);
        root.onMonitor(sms);
        assertEquals("5", badge(root, 2));
        // 120 unread messages show as "99".
        assertEquals("99", badge(root, 1));

        Bundle weather = new Bundle();
        weather.putString("type", "weather");
        weather.putString("cityname", "Oslo");
        weather.putInt("weathertype", 5);
        weather.putFloat("currtemperature", 20f);
        weather.putFloat("hightemperature", 25f);
        weather.putFloat("lowtemperature", 10f);
        root.onMonitor(weather);
        // A new state starts a fade: until it ends, the text still shows Paris and the background
        // still has state 4.
        assertEquals("Paris", clock(root, 0));
        assertEquals(4, root.weatherBackground.selected);
        // After 1200 ms the new city, 20°F and state 3 (type 5) are shown everywhere.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals("Oslo", clock(root, 0));
        assertEquals("20°F", clock(root, 1));
        assertEquals(3, root.weatherBackground.selected);
        assertEquals(3, root.infoView.weatherType);

        // The same state shows at once, with no fade.
        weather.putString("cityname", "Bergen");
        weather.putInt("weathertype", 5);
        // State 3 again, so the city changes at once.
        root.onMonitor(weather);
        assertEquals("Bergen", clock(root, 0));
    }

    @Test
    public void timeTickMovesTheClock() {
        RootView root = start(settings());
        assertEquals("09:05", clock(root, 3));
        SystemClock.setCurrentTimeMillis(NINE_O_FIVE + 60000);
        // The receiver posts to the view's handler, so the looper is idled before the new minute
        // is read.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertEquals("09:06", clock(root, 3));
    }

    @Test
    public void nextAlarmKeepsLettersDigitsAndMapsTheWeekday() {
        RootView root = start(settings());
        root.onResume();
        // With no next alarm set, the alarm line is hidden.
        assertNull(clock(root, 5));
        Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "周三 上午07:30");
        root.onResume();
        // This value becomes " WED 07:30", while a value already in English is kept whole; both
        // start with a space.
        assertEquals(" WED 07:30", clock(root, 5));
        Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "Sun 7:30 AM");
        root.onResume();
        assertEquals(" Sun 7:30 AM", clock(root, 5));
        // onPause ends what the onResume calls started.
        root.onPause();
    }
}
