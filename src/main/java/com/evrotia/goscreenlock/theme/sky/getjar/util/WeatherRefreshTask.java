/*
 * Timer task that, on each run, posts an empty message with what-code 512 to the weather service's
 * handler, skipping the post whenever that handler is null.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import java.util.TimerTask;

/**
 * 天气定时器
 */
final class WeatherRefreshTask extends TimerTask
{
	/**
	 * 天气服务
	 */
	final WeatherService weatherService;

	/**
	 * @param weatherService
	 *            天气服务
	 */
	WeatherRefreshTask(WeatherService weatherService)
	{
		this.weatherService = weatherService;
	}

	@Override
	public final void run()
	{
		// The handler is checked on every run, so a run before the handler is set, or after it is
		// cleared, is silently dropped.
		if (weatherService.handler != null)
		{
			weatherService.handler.sendEmptyMessage(512);
		}
	}
}
