/*
 * Drives WeatherService under Robolectric with system properties in place of a real location and
 * network. The properties give the city id, the city name and a weather.url pointing at a
 * temporary folder; in that folder, a file named by the city id holds key=value weather lines.
 * Each test starts the service and idles the main looper while the fetch runs on another thread.
 * It then reads the "msg" extra of the service's weatherdfilter broadcasts, where "onStartCommand"
 * marks weather sent from the store and any other message reports a fetch. Stored results are read
 * back through WeatherStore.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.sky.getjar.view.RootView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ServiceController<WeatherService>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A fixed locale and time zone make the formatted temperatures the same on any machine.
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        System.setProperty("weather.city.id", "2988507");
        System.setProperty("weather.city.name", "Paris");
        System.setProperty("weather.url", folder.getRoot().toURI().toString());
        // The values the first test expects to come back from the store: type 7, current 71.6,
        // high 80 and low 60.2.
        weatherFile("2988507", "type=7\ncurr=71.6\nhigh=80\nlow=60.2\n");
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so services are destroyed and properties cleared to keep
        // tests apart.
        for (ServiceController<WeatherService> service : services) {
            service.destroy();
        }
        System.clearProperty("weather.city.id");
        System.clearProperty("weather.city.name");
        System.clearProperty("weather.url");
    }

    private void weatherFile(String code, String text) throws Exception {
        Files.write(new File(folder.getRoot(), code).toPath(), text.getBytes("UTF-8"));
    }

    private WeatherService startService() {
        // Start id 1 with no flags; the controller is kept so tearDown can destroy the service.
        ServiceController<WeatherService> service = Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
        services.add(service);
        return service.get();
    }

    /** The messages of the service's broadcasts so far. */
    private List<String> messages() {
        List<String> messages = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.evrotia.goscreenlock.theme.sky.getjar.weatherdfilter".equals(intent.getAction())) {
                messages.add(intent.getStringExtra("msg"));
            }
        }
        return messages;
    }

    /** Runs the main looper while the fetch thread works, until a broadcast other than the cached one. */
    private String awaitResult() throws InterruptedException {
        // Polls for up to five seconds and returns null on timeout, so a missing result fails the
        // assertion instead of hanging. It returns the first non-cached message in broadcast
        // order, so a test that starts the service twice clears the broadcasts in between.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (String message : messages()) {
                if (!message.equals("onStartCommand")) {
                    return message;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    private WeatherInfo stored() {
        return new WeatherStore(app).loadWeather();
    }

    @Test
    public void locatesFetchesStoresAndShowsTheWeather() throws Exception {
        // RootView is started without isweatherserviceopened, so it asks for WeatherService.
        // Robolectric only records that intent, and the test builds the service from it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RootView root = new RootView(app);
        activity.setContentView(root);
        root.onStart(new Bundle());
        Intent started = shadowOf(app).getNextStartedService();
        services.add(Robolectric.buildService(WeatherService.class, started).create().startCommand(0, 1));

        assertEquals("onSuccess", awaitResult());
        WeatherInfo weather = stored();
        assertEquals("2988507", weather.getCityId());
        assertEquals("Paris", weather.getCityName());
        assertEquals(7, weather.getWeatherType());
        assertEquals(71.6f, weather.getCurrTemp(), 0.01f);
        assertEquals(80f, weather.getHighTemp(), 0.01f);
        assertEquals(60.2f, weather.getLowTemp(), 0.01f);

        // Lets the view's update reach the labels: 71.6 shows rounded as "72°F" and the range
        // shows as low／high.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        ViewGroup clock = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(3);
        assertEquals("Paris", ((TextView) clock.getChildAt(0)).getText().toString());
        assertEquals("72°F", ((TextView) clock.getChildAt(1)).getText().toString());
        assertEquals("60°F／80°F", ((TextView) clock.getChildAt(2)).getText().toString());
        root.onDestroy();
    }

    @Test
    public void weatherOfTheSameCityWithinTheHourIsNotFetchedAgain() throws Exception {
        startService();
        assertEquals("onSuccess", awaitResult());
        // A second fetch would now fail, so only a broadcast from the store can follow.
        System.setProperty("weather.url", "file:/nonexistent/");

        startService();
        // The sleep gives a fetch thread time to report, had one been started.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        List<String> messages = messages();
        assertEquals("onStartCommand", messages.get(messages.size() - 1));
        // Two messages in all: onSuccess from the first start and onStartCommand from this one.
        assertEquals(2, messages.size());
    }

    @Test
    public void olderWeatherOrAnotherCityIsFetched() throws Exception {
        WeatherInfo cached = new WeatherInfo();
        cached.setCityId("2988507");
        // Weather of the same city built two hours ago is older than the hour, so a fetch follows.
        cached.setBuildTime(System.currentTimeMillis() - 2 * 3600 * 1000);
        new WeatherStore(app).saveWeather(cached);
        startService();
        assertEquals("onSuccess", awaitResult());

        // Cleared so that awaitResult does not return the earlier onSuccess.
        shadowOf(app).clearBroadcastIntents();
        // Fresh weather of another city id is also fetched again, and the configured city is
        // stored.
        cached.setCityId("3143244");
        cached.setBuildTime(System.currentTimeMillis());
        new WeatherStore(app).saveWeather(cached);
        startService();
        assertEquals("onSuccess", awaitResult());
        assertEquals("2988507", stored().getCityId());
    }

    @Test
    public void loaderFailuresAreBroadcast() throws Exception {
        // Each row gives a URL (null keeps the folder), the file contents (null keeps the file)
        // and the expected message: a missing path, a non-numeric type, and a blank file.
        String[][] cases = { { "file:/nonexistent/", null, "onNetworkUnavailable" },
                { null, "type=rain\ncurr=1\nhigh=2\nlow=0\n", "onErrorGeneral" },
                { null, "  \n", "onNoNewData" } };
        String folderUrl = System.getProperty("weather.url");
        for (String[] failure : cases) {
            shadowOf(app).clearBroadcastIntents();
            System.setProperty("weather.url", failure[0] != null ? failure[0] : folderUrl);
            if (failure[1] != null) {
                weatherFile("2988507", failure[1]);
            }
            startService();
            assertEquals(failure[2], awaitResult());
            // No failure leaves weather in the store.
            assertNull(stored());
        }
    }

    @Test
    public void failedLocatingEndsInMessageFiveAndRestartsTheRefreshEachTime() {
        // With no city id the locating stage fails.
        System.clearProperty("weather.city.id");
        ServiceController<WeatherService> controller = Robolectric.buildService(WeatherService.class).create();
        services.add(controller);
        WeatherService service = controller.get();
        controller.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertFalse(service.locating);
        // Each start replaces the refresh TimerTask, so the second start must leave a different
        // instance.
        java.util.TimerTask first = service.refreshTask;

        controller.startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertFalse(service.locating);
        assertNotSame(first, service.refreshTask);

        // After message 256 is sent straight to the handler, the service is still not locating and
        // has broadcast nothing.
        service.handler.sendEmptyMessage(256);
        ShadowLooper.idleMainLooper();
        assertFalse(service.locating);
        assertTrue(messages().isEmpty());
    }
}
