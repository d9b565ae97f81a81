/*
 * Timer task that, on each run, posts an empty message with what-code 256 to the weather service's
 * handler, but only while that handler is non-null.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import java.util.TimerTask;

/**
 * 轮询线程
 */
final class WeatherPollTask extends TimerTask
{
	/**
	 * 天气服务
	 */
	final WeatherService weatherService;

	/**
	 * @param weatherService
	 *            天气服务
	 */
	WeatherPollTask(WeatherService weatherService)
	{
		this.weatherService = weatherService;
	}

	@Override
	public final void run()
	{
		// The handler is read at every run, so runs before it is set, or after it is cleared, do
		// nothing.
		if (weatherService.handler != null)
		{
			weatherService.handler.sendEmptyMessage(256);
		}
	}
}
