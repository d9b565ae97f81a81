/*
 * Background loop that advances the wheel's baseAngle by 0.4 degrees about every 30 ms (roughly 13
 * degrees per second) while wheel.spinning is true, requesting a redraw after each step.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

/**
 * 转盘的旋转线程
 */
final class SpinThread extends Thread
{
	final WheelView wheel;
	
	SpinThread(WheelView wheel)
	{
		this.wheel = wheel;
	}
	
	/** 旋转速度 */
	private static final float SPIN_SPEED = 0.4f;
	
	@Override
	public final void run()
	{
		super.run();
		while (wheel.spinning)
		{
			if (Thread.interrupted())
			{
				break;
			}
			
			// Updated under drawLock, which onDraw also holds. The modulo keeps the angle inside
			// (-360, 360).
			synchronized (wheel.drawLock)
			{
				wheel.baseAngle += SPIN_SPEED;
				wheel.baseAngle = wheel.baseAngle % 360.0f;
			}
			
			wheel.postInvalidate();
			
			try
			{
				Thread.sleep(30);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
				// Restores the interrupt flag cleared by sleep before leaving the loop.
				Thread.currentThread().interrupt();
				break;
			}
			
		}
		
	}
	
	
}
