/*
 * Runnable that calls updateTime on the receiver's clockWeather view, refreshing its clock and
 * date rows.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

final class TimeTickRunnable implements Runnable {

	final TimeTickReceiver receiver;

	TimeTickRunnable(TimeTickReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		receiver.clockWeather.updateTime();
	}
}
