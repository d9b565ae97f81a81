/*
 * Runnable that calls WheelView.startSpin, so starting the spin can be posted with a delay on the
 * view's message queue.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

/**
 * 使转盘开始旋转
 */
final class StartSpinTask implements Runnable
{
	final WheelView wheel;
	
	StartSpinTask(WheelView wheel)
	{
		this.wheel = wheel;
	}
	
	@Override
	public final void run()
	{
		this.wheel.startSpin();
	}
	
}
