/*
 * Runs the weather service's update cycle as the Handler created in WeatherService.onCreate,
 * reading and writing the service's fields directly. Messages 256 and 512 start a location.
 * Messages 2, 3 and 5 end one and, if locating was set, restart the 10-minute refresh timer.
 * Message 4 carries the located CityBean: it stops the refresh timer, then reuses fresh cached
 * weather or starts a fetch, and schedules the hourly poll on the first city only. Message 13
 * stores and broadcasts a fetched WeatherInfo, while 10, 11 and 12 broadcast failures.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import android.os.Handler;
import android.os.Message;

import com.go.weather.bean.CityBean;

import java.util.Timer;

/**
 * 天气更新handler
 * 
 * 
 */
final class WeatherHandler extends Handler {

    final WeatherService service;

    WeatherHandler(WeatherService weatherService) {
        super();
        service = weatherService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // 256 is the hourly poll. It sets locating, so the refresh timer restarts if this
        // location fails. 512 leaves locating unchanged, so a failed refresh leaves the running
        // refresh cycle as it is.
        if (msg.what == 256) {// 整点轮询
            if (service.locationRequester != null) {
                service.locating = true;
                service.locationRequester.requestLocation();
            }
        } else if (msg.what == 512) {// 定时刷新
            if (service.locationRequester != null) {
                service.locationRequester.requestLocation();
            }
        } else {
            switch (msg.what) {
            case 2: /* fall through */
            case 3:
            case 5:// 定位结束，启动定时刷新
                // Only the first end message after a request that set locating restarts the timer;
                // later 2, 3 or 5 messages find it false and do nothing.
                if (service.locating) {
                    service.locating = false;
                    if (service.refreshTimer != null && service.refreshTask != null) {
                        // A TimerTask can be scheduled only once, so the running task is
                        // cancelled and a new one restarts the 10-minute refresh.
                        service.refreshTask.cancel();
                        service.refreshTask = new RefreshTask(this);
                        // The first run comes 10 minutes from now, then one every 10 minutes
                        // (600000 ms).
                        service.refreshTimer.schedule(service.refreshTask, service.refreshInterval,
								service.refreshInterval);
                    } else {
                        // Reached after message 4 has nulled both fields. A cancelled Timer cannot
                        // schedule again, so a new one is built.
                        service.refreshTimer = new Timer();
                        service.refreshTask = new RefreshTask(this);
                        service.refreshTimer.schedule(service.refreshTask, service.refreshInterval,
								service.refreshInterval);
                    }
                }
                break;
            case 4: {// 定位到城市

                // A located city ends the 10-minute retry that a failed location started; the
                // hourly poll goes on. The cancelled objects are never reused.
                if (service.refreshTimer != null) {
                    service.refreshTimer.cancel();
                }
                if (service.refreshTask != null) {
                    service.refreshTask.cancel();
                }
                service.refreshTask = null;
                service.refreshTimer = null;
                CityBean cityToFetch = (CityBean) msg.obj;
                // Only the first city after the service starts decides whether the cache is reused
                // and schedules hourTask. A TimerTask can be scheduled once, so later cities only
                // fetch.
                if (!service.firstFetchDone) // 还没有更新完第一条天气
                {
                    service.firstFetchDone = true;// 收到城市数据自然认为更新提交了一条更新请求。虽然这条请求成功与否还不一定
                    // 如果本地天气存在而且是1小时之内获取的同一城市天气,则不重新获取天气直接返回
                    if (service.currentWeather != null
                            && System.currentTimeMillis() - service.currentWeather.getBuildTime() <= service.hourInterval
                            && cityToFetch.getCityId().equals(
                                    service.currentWeather.getCityId())) {
                        // The delay to the next poll is what is left of the hour since the cached
                        // build time. A record built 20 minutes ago gives 3600000 - 1200000 =
                        // 2400000 ms, that is 40 minutes.
                        long nexthour =
                                service.hourInterval
                                        - (System.currentTimeMillis() - service.currentWeather
                                                .getBuildTime());
                        // hourTask and hourTimer are null only after onDestroy.
                        if (service.hourTimer != null && service.hourTask != null) {
                            service.hourTimer.schedule(service.hourTask, nexthour,
                                    service.hourInterval);
                        }
                    } else // 构造新天气，立即取当前城市天气
                    {
                        if (service.currentWeather == null) {
                            service.currentWeather = new WeatherInfo();
                        }
                        // currentWeather takes the new city's id and name now; its temperatures
                        // keep their old values until message 13 arrives.
                        service.currentWeather.setCityId(cityToFetch.getCityId());
                        service.currentWeather.setCityName(cityToFetch.getCityName());
                        // The fetch runs on a new thread, and its outcome returns as message 13,
                        // 10, 11 or 12.
                        service.locationRequester.fetchWeather(cityToFetch);
                        if (service.hourTimer != null && service.hourTask != null) {
                            service.hourTimer.schedule(service.hourTask,
                                    service.hourInterval, service.hourInterval);
                        }
                        // 这里拿到了第一个城市，也即表明更新完了一条
                    }
                } else {
                    if (service.currentWeather == null) {
                        service.currentWeather = new WeatherInfo();
                    }
                    service.currentWeather.setCityId(cityToFetch.getCityId());
                    service.currentWeather.setCityName(cityToFetch.getCityName());
                    service.locationRequester.fetchWeather(cityToFetch);
                }
                break;
            }
            case 13: {// 成功得到一条新的当前天气
                // currentWeather is updated and saved before the broadcast, so the broadcast reads
                // the new values.
                updateWeatherData((WeatherInfo) msg.obj);
                service.broadcastWeather(true, "onSuccess", service.currentWeather.getCityName(),
                        service.currentWeather.getWeatherType(),
                        service.currentWeather.getCurrTemp(), service.currentWeather.getHighTemp(),
                        service.currentWeather.getLowTemp());
            }
                break;
            case 10:
                // Failure broadcasts carry no city and zero values, and currentWeather is left as
                // it was.
                service.broadcastWeather(false, "onNetworkUnavailable", null, 0, 0, 0, 0);
                break;

            case 12:
                service.broadcastWeather(false, "onNoNewData", null, 0, 0, 0, 0);
                break;

            case 11:
                service.broadcastWeather(false, "onErrorGeneral", null, 0, 0, 0, 0);

                break;
            }
        }

    }

    /**
     * 更新天气数据
     * 
     * @param weatherData
     *            天气
     */
    void updateWeatherData(WeatherInfo weatherData) {
        // Copies every field of the fetched record into the service's currentWeather, creating it
        // if absent.
        if (service.currentWeather == null) {
            // 若更新前本地数据库指为空， 则产生一个，恢复一些字段的值
            service.currentWeather = new WeatherInfo();
            service.currentWeather.setCityId(weatherData.getCityId());
            service.currentWeather.setCityName(weatherData.getCityName());
        }
        service.currentWeather.setCityId(weatherData.getCityId());
        service.currentWeather.setCityName(weatherData.getCityName());
        service.currentWeather.setWeatherType(weatherData.getWeatherType());
        service.currentWeather.setCurrTemp(weatherData.getCurrTemp());
        service.currentWeather.setHighTemp(weatherData.getHighTemp());
        service.currentWeather.setLowTemp(weatherData.getLowTemp());
        service.currentWeather.setBuildTime(weatherData.getBuildTime());
        // saveWeather deletes the table's rows and then inserts this one, so the database holds
        // only the latest weather.
        service.weatherStore.saveWeather(service.currentWeather);
    }
}
