/*
 * A TimerTask that WeatherHandler schedules every ten minutes after a location ends. Each run
 * posts message 512, which starts another location request.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import java.util.TimerTask;

final class RefreshTask extends TimerTask
{
    final WeatherHandler handler;

    RefreshTask(WeatherHandler handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        if (handler.service.handler != null)
        {
            handler.service.handler.sendEmptyMessage(512);
        }
    }
}
