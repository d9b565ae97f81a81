/*
 * Holds one star's state: size, speed, alpha, visibility and position. It starts visible at alpha
 * 50, and AnimationThread moves it and fades it out.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.graphics.Point;

public final class Particle {

	private int size;
	private Point position;
	private int alpha;
	private boolean visible;
	private int speed;

	public final int getSpeed() {
		return speed;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void hide() {
		visible = false;
	}

	public final int getSize() {
		return size;
	}

	public final int getAlpha() {
		return alpha;
	}

	/**
	 * Clamps only below zero; values above 255 are kept, so callers must cap the top.
	 */
	public final void setAlpha(int alpha) {
		if (alpha < 0) {
			this.alpha = 0;
		} else {
			this.alpha = alpha;
		}

	}

	/**
	 * Returns the stored Point itself, so changing its fields moves the particle even without
	 * setPosition.
	 */
	public final Point getPosition() {
		return position;
	}

	public final void setPosition(Point position) {
		this.position = position;
	}

	public Particle(int size, Point position, int speed) {
		this.size = size;
		this.position = position;
		this.speed = speed;
		alpha = 50;
		visible = true;
	}
}
