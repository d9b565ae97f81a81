/*
 * Runs after startAnimation's delay and starts the view's AnimationThread only when the view is
 * not running, has no thread yet, and RootView reports resumed.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

final class StartAnimationTask implements Runnable
{

	public final void run()
	{
		if (view.running || !RootView.resumed)
			return;
		if (view.animThread == null)
		{
			view.animThread = new AnimationThread(view);
			view.running = true;
			view.animThread.start();
		}
	}

	final CloudWeatherView view;

	StartAnimationTask(CloudWeatherView cloudweatherview)
	{
		view = cloudweatherview;
	}
}
