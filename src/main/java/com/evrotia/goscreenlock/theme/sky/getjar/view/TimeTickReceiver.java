package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives TIME_TICK every minute and has the clock view show the new time.
 */
final class TimeTickReceiver extends BroadcastReceiver {

	final ClockWeatherView clockWeather;

	TimeTickReceiver(ClockWeatherView clockWeather) {
		super();
		this.clockWeather = clockWeather;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The clock update is posted to the clock view's handler and runs on that handler's
		// thread, not inside onReceive.
		clockWeather.handler.post(new TimeTickRunnable(this));
	}
}
