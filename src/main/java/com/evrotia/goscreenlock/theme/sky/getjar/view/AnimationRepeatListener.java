/*
 * Listens to an animation and calls RootView.applyWeatherState(true) each time it repeats; the
 * start and end callbacks do nothing.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.view.animation.Animation;

final class AnimationRepeatListener implements Animation.AnimationListener {

	final RootView root;

	AnimationRepeatListener(RootView root) {
		super();
		this.root = root;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		root.applyWeatherState(true);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}
}
