/*
 * Handles the theme's weather broadcast. On success, it stores the city, type and three
 * temperatures in ThemeUtils.settings, then asks RootView to apply the weather state. A failed
 * result changes nothing.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.sky.getjar.util.ThemeUtils;

final class WeatherReceiver extends BroadcastReceiver {

	final RootView root;

	WeatherReceiver(RootView root) {
		super();
		this.root = root;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if ("com.evrotia.goscreenlock.theme.sky.getjar.weatherdfilter".equals(intent.getAction())) {
			boolean issucced = intent.getExtras().getBoolean("issucced");
			final String from = intent.getExtras().getString("msg");
			final String cityname = intent.getExtras().getString("cityname");
			int type = intent.getExtras().getInt("type");
			float curr = intent.getExtras().getFloat("curr");
			float high = intent.getExtras().getFloat("high");
			float low = intent.getExtras().getFloat("low");
			if (issucced) {
				ThemeUtils.settings.setCityName(cityname);
				ThemeUtils.settings.setType(type);
				ThemeUtils.settings.setCurrTemp(curr);
				ThemeUtils.settings.setHighTemp(high);
				ThemeUtils.settings.setLowTemp(low);
				// Passes true only when the msg extra is exactly "onStartCommand"; any other
				// value, including null, passes false.
				if ("onStartCommand".equals(from)) {
					root.applyWeatherState(true);
				} else {
					root.applyWeatherState(false);
				}
			}
		}
	}

}
