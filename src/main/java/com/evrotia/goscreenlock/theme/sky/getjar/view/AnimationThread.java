/*
 * Runs the cloud and star animation on a background thread. Each frame, while holding the static
 * CloudWeatherView.lock, it moves every cloud to the right and wraps it around the screen. Then,
 * for each of six fixed clouds in turn, it sets root.bounds to an inner rectangle of that cloud's
 * bitmap, refills the cloud's own star list and steps each star through moving, fading in and
 * fading out. After each frame it posts a redraw and sleeps. It stops when root.running goes false
 * or the thread is interrupted.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.graphics.Point;

final class AnimationThread extends Thread {
	
	/**
	 * The view whose clouds, star lists, bitmaps, bounds, random source and running flag this
	 * thread reads and changes.
	 */
	final CloudWeatherView root;

	AnimationThread(CloudWeatherView root) {
		super();
		this.root = root;
	}

	@Override
	public final void run() {
		// Thread.run does nothing when no Runnable was given, so the loop below is the whole body.
		super.run();

		// Checked once per frame, so clearing root.running stops the thread only after the current
		// frame finishes; Thread.interrupted() also clears the interrupt flag it reads.
		while (root.running && !Thread.interrupted()) {
			try {
				// All of one frame's changes are made under this static lock, so code that
				// synchronizes on CloudWeatherView.lock never sees a half-updated frame.
				synchronized (CloudWeatherView.lock) {

					// clouds.get(i) is paired with cloudBitmaps[i], so both must hold the same
					// clouds in the same order.
					for (int i = root.clouds.size() - 1; i >= 0; i--) {

						try {
							Point position = root.clouds.get(i).getPosition();
							// Each cloud drifts right by its own speed every frame.
							position.x += root.clouds.get(i).getSpeed();
							// A cloud that passes the right edge restarts one bitmap width left of
							// the screen, fully hidden. For example, with a width of 720, a bitmap
							// of 200, x at 719 and speed 3, x becomes 722 and is reset to -200.
							if (position.x > RootView.displayWidth) {
								position.x = -root.cloudBitmaps[i].getWidth();
							}
							root.clouds.get(i).setPosition(position);
						} catch (Exception e) {
							// A failure on one cloud is logged and the other clouds still move.
							e.printStackTrace();
						}

					}
					
					// Each cloud's area is refilled with stars that drift diagonally (about 30 degrees) and fade in and out
					Point position = root.clouds.get(0).getPosition();
					// Inner rectangle for cloud 0. For a 300x150 bitmap at (10,20), it is left
					// 110, top 95, right 235 and bottom 120.
					root.bounds.set(position.x + root.cloudBitmaps[0].getWidth() / 3,position.y + (root.cloudBitmaps[0].getHeight() >> 1),position.x + root.cloudBitmaps[0].getWidth() - (root.cloudBitmaps[0].getWidth()/4),position.y + root.cloudBitmaps[0].getHeight() - (root.cloudBitmaps[0].getHeight()/3));
					// root.bounds is one shared object and is reset right before each refill call.
					// Indices 0 to 5 are fixed, so fewer than six clouds or bitmaps throws, and
					// the outer catch skips the rest of the frame.
					CloudWeatherView.refillParticles(root, root.firstStars);
					// Walking from the end lets removeAt drop the current star without shifting
					// any star not yet visited.
					for (int i = root.firstStars.size() - 1; i >= 0; i--) {
						try {
							Point position1 = root.firstStars.get(i).getPosition();
							// The compound assignment truncates the sum back to int. With speed 4,
							// a star at (50,100) moves to y 103 (100+3.46+0.5) and x 48
							// (50-2+0.5).
							position1.y += (root.firstStars.get(i).getSpeed() * Math.cos(0.5235987912027583) + 0.5);
							position1.x = (int) (position1.x - root.firstStars.get(i).getSpeed() * Math.sin(0.5235987912027583) + 0.5);
							root.firstStars.get(i).setPosition(position1);
							// Visible stars gain 20 alpha per frame from the starting 50, reaching
							// 250 after ten frames. The next step gives 270, which is clamped to
							// 255, and the star switches to fading out.
							if (root.firstStars.get(i).isVisible()) {
								root.firstStars.get(i).setAlpha(root.firstStars.get(i).getAlpha() + 20);
								if (root.firstStars.get(i).getAlpha() > 255) {
									root.firstStars.get(i).setAlpha(255);
									root.firstStars.get(i).hide();
								}
							} else {
								// Fading stars lose a random 0 to 19 per frame, so a step can be
								// zero. setAlpha stops at 0, and that is when the star is removed.
								root.firstStars.get(i).setAlpha(root.firstStars.get(i).getAlpha() - root.random.nextInt(20));
								if (root.firstStars.get(i).getAlpha() <= 0) {
									CloudWeatherView.removeAt(root.firstStars, i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					// The same steps repeat for clouds 1 to 5; each block differs only in the
					// fractions that inset the rectangle and in the star list it updates.
					Point position2 = root.clouds.get(1).getPosition();
					root.bounds.set(position2.x + (root.cloudBitmaps[1].getWidth()/3),position2.y + (root.cloudBitmaps[1].getHeight()/3),position2.x + root.cloudBitmaps[1].getWidth() - (root.cloudBitmaps[1].getWidth()/4),position2.y + root.cloudBitmaps[1].getHeight() - ((root.cloudBitmaps[1].getHeight()/2)));
					CloudWeatherView.refillParticles(root, root.secondStars);
					for (int i = root.secondStars.size() - 1; i >= 0; i--) {
						try {
							Point position1 = root.secondStars.get(i).getPosition();
							position1.y += (root.secondStars.get(i).getSpeed() * Math.cos(0.5235987912027583) + 0.5);
							position1.x = (int) (position1.x - root.secondStars.get(i).getSpeed() * Math.sin(0.5235987912027583) + 0.5);
							root.secondStars.get(i).setPosition(position1);
							if (root.secondStars.get(i).isVisible()) {
								root.secondStars.get(i).setAlpha(root.secondStars.get(i).getAlpha() + 20);
								if (root.secondStars.get(i).getAlpha() > 255) {
									root.secondStars.get(i).setAlpha(255);
									root.secondStars.get(i).hide();
								}
							} else {
								root.secondStars.get(i).setAlpha(root.secondStars.get(i).getAlpha() - root.random.nextInt(20));
								if (root.secondStars.get(i).getAlpha() <= 0) {
									CloudWeatherView.removeAt(root.secondStars, i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					Point position3 = root.clouds.get(2).getPosition();
					root.bounds.set(position3.x + (root.cloudBitmaps[2].getWidth()/4),position3.y + (root.cloudBitmaps[2].getHeight()/2),position3.x + root.cloudBitmaps[2].getWidth() - (root.cloudBitmaps[2].getWidth()/3),position3.y + root.cloudBitmaps[2].getHeight() - (root.cloudBitmaps[2].getHeight()/3));
					CloudWeatherView.refillParticles(root, root.thirdStars);
					for (int i = root.thirdStars.size() - 1; i >= 0; i--) {
						try {
							Point position1 = root.thirdStars.get(i).getPosition();
							position1.y += (root.thirdStars.get(i).getSpeed() * Math.cos(0.5235987912027583) + 0.5);
							position1.x = (int) (position1.x - root.thirdStars.get(i).getSpeed() * Math.sin(0.5235987912027583) + 0.5);
							root.thirdStars.get(i).setPosition(position1);
							if (root.thirdStars.get(i).isVisible()) {
								root.thirdStars.get(i).setAlpha(root.thirdStars.get(i).getAlpha() + 20);
								if (root.thirdStars.get(i).getAlpha() > 255) {
									root.thirdStars.get(i).setAlpha(255);
									root.thirdStars.get(i).hide();
								}
							} else {
								root.thirdStars.get(i).setAlpha(root.thirdStars.get(i).getAlpha() - root.random.nextInt(20));
								if (root.thirdStars.get(i).getAlpha() <= 0) {
									CloudWeatherView.removeAt(root.thirdStars, i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					Point position4 = root.clouds.get(3).getPosition();
					root.bounds.set(position4.x + (root.cloudBitmaps[3].getWidth()/5),position4.y + (root.cloudBitmaps[3].getHeight()>>1),position4.x + root.cloudBitmaps[3].getWidth() - (root.cloudBitmaps[3].getWidth()/3),position4.y + root.cloudBitmaps[3].getHeight() - (root.cloudBitmaps[3].getHeight()/3));
					CloudWeatherView.refillParticles(root, root.fourthStars);
					for (int i = root.fourthStars.size() - 1; i >= 0; i--) {
						try {
							Point position1 = root.fourthStars.get(i).getPosition();
							position1.y += (root.fourthStars.get(i).getSpeed() * Math.cos(0.5235987912027583) + 0.5);
							position1.x = (int) (position1.x - root.fourthStars.get(i).getSpeed() * Math.sin(0.5235987912027583) + 0.5);
							root.fourthStars.get(i).setPosition(position1);
							if (root.fourthStars.get(i).isVisible()) {
								root.fourthStars.get(i).setAlpha(root.fourthStars.get(i).getAlpha() + 20);
								if (root.fourthStars.get(i).getAlpha() > 255) {
									root.fourthStars.get(i).setAlpha(255);
									root.fourthStars.get(i).hide();
								}
							} else {
								root.fourthStars.get(i).setAlpha(root.fourthStars.get(i).getAlpha() - root.random.nextInt(20));
								if (root.fourthStars.get(i).getAlpha() <= 0) {
									CloudWeatherView.removeAt(root.fourthStars, i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					Point position5 = root.clouds.get(4).getPosition();
					root.bounds.set(position5.x + (root.cloudBitmaps[4].getWidth()/3),position5.y + (root.cloudBitmaps[4].getHeight()>>1),position5.x + root.cloudBitmaps[4].getWidth() - (root.cloudBitmaps[4].getWidth()/3),position5.y + root.cloudBitmaps[4].getHeight() - (root.cloudBitmaps[4].getHeight()/3));
					CloudWeatherView.refillParticles(root, root.fifthStars);
					for (int i = root.fifthStars.size() - 1; i >= 0; i--) {
						try {
							Point position1 = root.fifthStars.get(i).getPosition();
							position1.y += (root.fifthStars.get(i).getSpeed() * Math.cos(0.5235987912027583) + 0.5);
							position1.x = (int) (position1.x - root.fifthStars.get(i).getSpeed() * Math.sin(0.5235987912027583) + 0.5);
							root.fifthStars.get(i).setPosition(position1);
							if (root.fifthStars.get(i).isVisible()) {
								root.fifthStars.get(i).setAlpha(root.fifthStars.get(i).getAlpha() + 20);
								if (root.fifthStars.get(i).getAlpha() > 255) {
									root.fifthStars.get(i).setAlpha(255);
									root.fifthStars.get(i).hide();
								}
							} else {
								root.fifthStars.get(i).setAlpha(root.fifthStars.get(i).getAlpha() - root.random.nextInt(20));
								if (root.fifthStars.get(i).getAlpha() <= 0) {
									CloudWeatherView.removeAt(root.fifthStars, i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					Point position6 = root.clouds.get(5).getPosition();
					// The last cloud uses a third of the width from the left, half the height from
					// the top, a quarter from the right and a third from the bottom.
					root.bounds.set(position6.x + (root.cloudBitmaps[5].getWidth()/3),position6.y + (root.cloudBitmaps[5].getHeight()>>1),position6.x + root.cloudBitmaps[5].getWidth() - (root.cloudBitmaps[5].getWidth()/4),position6.y + root.cloudBitmaps[5].getHeight() - (root.cloudBitmaps[5].getHeight()/3));
					CloudWeatherView.refillParticles(root, root.sixthStars);
					for (int i = root.sixthStars.size() - 1; i >= 0; i--) {
						try {
							Point position1 = root.sixthStars.get(i).getPosition();
							position1.y += (root.sixthStars.get(i).getSpeed() * Math.cos(0.5235987912027583) + 0.5);
							position1.x = (int) (position1.x - root.sixthStars.get(i).getSpeed() * Math.sin(0.5235987912027583) + 0.5);
							root.sixthStars.get(i).setPosition(position1);
							if (root.sixthStars.get(i).isVisible()) {
								root.sixthStars.get(i).setAlpha(root.sixthStars.get(i).getAlpha() + 20);
								if (root.sixthStars.get(i).getAlpha() > 255) {
									root.sixthStars.get(i).setAlpha(255);
									root.sixthStars.get(i).hide();
								}
							} else {
								root.sixthStars.get(i).setAlpha(root.sixthStars.get(i).getAlpha() - root.random.nextInt(20));
								if (root.sixthStars.get(i).getAlpha() <= 0) {
									CloudWeatherView.removeAt(root.sixthStars, i);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
				}
			} catch (Exception e) {
				// An exception anywhere in the frame is logged here, and the redraw and sleep
				// below still happen.
				e.printStackTrace();
			}
			// postInvalidate may be called off the UI thread; the redraw itself runs later on the
			// UI thread.
			root.postInvalidate();

			try {
				// This pause caps the loop at about 33 frames per second, plus the time each
				// frame's work takes.
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt status that the caught exception cleared, before leaving
				// the loop.
				Thread.currentThread().interrupt();
				break;
			}
		}
	}
}
