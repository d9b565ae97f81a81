package com.evrotia.goscreenlock.theme.sky.getjar.view;

/**
 * Immutable holder for a wheel handle: its radius from the centre, its angle and its size.
 */
public final class Gust {
	
	private float angle;
	private int radius;
	private int size;

	public Gust(int radius, float angle, int size) {
		this.angle = angle;
		this.radius = radius;
		this.size = size;
	}

	public final float getAngle() {
		return angle;
	}

	public final int getRadius() {
		return radius;
	}

	public final int getSize() {
		return size;
	}

}
