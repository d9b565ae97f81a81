package com.evrotia.goscreenlock.theme.sky.getjar.view;

/**
 * Immutable holder for a count, a scale and a delay.
 */
public final class Gust {
	
	private float scale;
	private int count;
	private int delay;

	public Gust(int count, float scale, int delay) {
		this.scale = scale;
		this.count = count;
		this.delay = delay;
	}

	public final float getScale() {
		return scale;
	}

	public final int getCount() {
		return count;
	}

	public final int getDelay() {
		return delay;
	}

}
