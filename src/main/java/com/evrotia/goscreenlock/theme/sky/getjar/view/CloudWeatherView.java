/*
 * Animates a weather backdrop of eight cloud bitmaps at fixed positions plus, for weather types 2
 * and 3, six layers of tilted particle sprites. setWeatherType decodes the bitmap set for the
 * chosen type, and initClouds fixes the cloud positions and builds the fade masks. onDraw then
 * paints the two masked clouds, then the particles, then the remaining six clouds on top.
 * startAnimation hands off to a task that starts a background thread, and the particle lists grow
 * through refillParticles and addParticles. Bitmap swaps, release, drawing and particle refills
 * all hold one static lock, so a draw never sees a half-reloaded bitmap set.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import com.evrotia.goscreenlock.theme.sky.getjar.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class CloudWeatherView extends View {
	/**
	 * Static, so every instance of the view shares this one monitor. onDraw, release, loadBitmaps
	 * and refillParticles all hold it, so bitmaps are never recycled or swapped in the middle of a
	 * draw.
	 */
	static final byte[] lock = new byte[0];
	final float frameInterval = 30;
	Context context;
	Paint paint;
	Thread animThread;
	/**
	 * Set true by StartAnimationTask and false by stopAnimation; while it is true, a posted start
	 * task does nothing.
	 */
	boolean running;
	/**
	 * Starts at -1 so that the first setWeatherType call loads bitmaps for any type other than -1.
	 */
	int weatherType = -1;
	/**
	 * Eight slots, one per cloud. A CellInfo index selects the slot, and slot i is decoded from
	 * the resource named by the type's prefix followed by i.
	 */
	Bitmap[] cloudBitmaps;
	/**
	 * initClouds fills this with eight entries. Entries 6 and 7 are drawn masked and behind the
	 * particles; entries 0 to 5 are drawn plain and in front.
	 */
	List<CellInfo> clouds = null; // 云
	/**
	 * Horizontal alpha masks built in initClouds and applied with DST_IN in onDraw, to cloud 6 and
	 * cloud 7 respectively.
	 */
	ComposeShader leftFadeShader, rightFadeShader;
	/**
	 * DST_IN keeps what the layer already holds, scaled by the alpha of what is drawn over it, so
	 * drawing the gradient rect trims the cloud to the mask.
	 */
	PorterDuffXfermode clipXfermode = null;
	/**
	 * Each of the six lists is drawn in full, last element first, with the same 30 degree tilt.
	 */
	List<Particle> firstStars = null; // 正前面雪花
	List<Particle> secondStars = null; // 次前面雪花
	List<Particle> thirdStars = null; // 中间前面雪花
	List<Particle> fourthStars = null; // 中间雪花
	List<Particle> fifthStars = null; // 中间后面雪花
	List<Particle> sixthStars = null; // 后面雪花
	/**
	 * Two sprites, indexed by a particle's size of 0 or 1; they are loaded only for weather types
	 * 2 and 3 and are otherwise left null.
	 */
	private Bitmap[] starBitmaps;
	/**
	 * Area that new particles spawn in; it starts empty, and addParticles needs a width and height
	 * of at least 2.
	 */
	Rect bounds;

	Random random = null;

	public CloudWeatherView(Context context) {
		super(context);
		running = false;
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		cloudBitmaps = new Bitmap[8];
		clouds = new ArrayList<>();
		starBitmaps = new Bitmap[2];
		firstStars = new ArrayList<>();
		secondStars = new ArrayList<>();
		thirdStars = new ArrayList<>();
		fourthStars = new ArrayList<>();
		fifthStars = new ArrayList<>();
		sixthStars = new ArrayList<>();
		random = new Random();
		bounds = new Rect();
		clipXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	}

	/**
	 * 初始化云
	 */
	public void initClouds() {
		// Both ramps are horizontal at a single height, so the mask varies only with x. With
		// MIRROR tiling, each ramp peaks at the screen centre and falls to zero 90dp to either
		// side. Combined by SRC_OVER, a point 45dp from the centre gets alpha 0.5 from each ramp
		// and 0.5 + 0.5 × 0.5 = 0.75 overall.
		LinearGradient leftLinearGradient = new LinearGradient(
				(RootView.displayWidth >> 1)
						- ThemeUtils.dp2px(90),
				(RootView.displayHeight >> 1)
						+ ThemeUtils.dp2px(130),
				(RootView.displayWidth >> 1),
				(RootView.displayHeight >> 1)
						+ ThemeUtils.dp2px(130), 0x00000000, 0xff000000,
				Shader.TileMode.MIRROR);
		LinearGradient leftFadeLinearGradient = new LinearGradient(
				(RootView.displayWidth >> 1),
				(RootView.displayHeight >> 1)
						+ ThemeUtils.dp2px(130),
				(RootView.displayWidth >> 1)
						+ ThemeUtils.dp2px(90),
				(RootView.displayHeight >> 1)
						+ ThemeUtils.dp2px(130), 0xff000000, 0x00000000,
				Shader.TileMode.MIRROR);
		leftFadeShader = new ComposeShader(leftLinearGradient,
				leftFadeLinearGradient, PorterDuff.Mode.SRC_OVER);

		// The same tent for cloud 7, but 60dp wide, matching the narrower layer rect that onDraw
		// uses for it.
		LinearGradient rightLinearGradient = new LinearGradient(
				(RootView.displayWidth >> 1)
						- ThemeUtils.dp2px(60),
				(RootView.displayHeight >> 1)
						+ ThemeUtils.dp2px(130),
				(RootView.displayWidth >> 1),
				(RootView.displayHeight >> 1)
						+ ThemeUtils.dp2px(130), 0x00000000, 0xff000000,
				Shader.TileMode.MIRROR);
		LinearGradient rightFadeLinearGradient = new LinearGradient(
				(RootView.displayWidth >> 1),
				(RootView.displayHeight >> 1)
						+ ThemeUtils.dp2px(130),
				(RootView.displayWidth >> 1)
						+ ThemeUtils.dp2px(60),
				(RootView.displayHeight >> 1)
						+ ThemeUtils.dp2px(130), 0xff000000, 0x00000000,
				Shader.TileMode.MIRROR);
		rightFadeShader = new ComposeShader(rightLinearGradient,
				rightFadeLinearGradient, PorterDuff.Mode.SRC_OVER);
		// Fills only an empty, non-null list, so repeated calls keep the first positions and calls
		// after release add nothing. Positions are read from RootView's display size at call time,
		// so a later size change does not move clouds already added.
		if (clouds != null && clouds.size() <= 0) {
			clouds.add(new CellInfo(0, new Point(
					RootView.displayWidth >> 1,
					(RootView.displayHeight >> 1)
							- ThemeUtils.dp2px(240)), ThemeUtils.dp2px(1)));
			clouds
					.add(new CellInfo(
							1,
							new Point(
									(RootView.displayWidth >> 1)
											- ThemeUtils.dp2px(90),
									(RootView.displayHeight >> 1)
											- ThemeUtils.dp2px(110)),
							ThemeUtils.dp2px(1.5f)));
			clouds
					.add(new CellInfo(
							2,
							new Point(
									(RootView.displayWidth >> 1)
											- ThemeUtils.dp2px(160),
									(RootView.displayHeight >> 1)
											- ThemeUtils.dp2px(6)),
							ThemeUtils.dp2px(2)));
			// This x is a fixed negative offset rather than one relative to the centre, so this
			// cloud starts 100dp left of the screen edge.
			clouds.add(new CellInfo(3, new Point(-ThemeUtils.dp2px(100),
					(RootView.displayHeight >> 1)
							- ThemeUtils.dp2px(280)), ThemeUtils.dp2px(1)));
			clouds.add(new CellInfo(4, new Point(
					(RootView.displayWidth >> 1)
							- ThemeUtils.dp2px(250),
					(RootView.displayHeight >> 1)
							+ ThemeUtils.dp2px(100)), ThemeUtils.dp2px(1.5f)));
			clouds.add(new CellInfo(
					5,
					new Point(
							(RootView.displayWidth >> 1)
									- ThemeUtils.dp2px(90),
							(RootView.displayHeight >> 1)
									+ ThemeUtils.dp2px(140)),
					ThemeUtils.dp2px(1.0f)));
			// Entries 6 and 7 are the two that onDraw masks. Only the part inside their layer rect
			// is drawn: centre x ±90dp or ±60dp, by centre y ±130dp.
			clouds
					.add(new CellInfo(
							6,
							new Point(
									(RootView.displayWidth >> 1)
											- ThemeUtils.dp2px(90),
									(RootView.displayHeight >> 1)
											- ThemeUtils.dp2px(110)),
							ThemeUtils.dp2px(1.5f)));
			clouds
					.add(new CellInfo(
							7,
							new Point(
									(RootView.displayWidth >> 1)
											- ThemeUtils.dp2px(170),
									(RootView.displayHeight >> 1)
											- ThemeUtils.dp2px(6)),
							ThemeUtils.dp2px(2)));
		}
	}

	/**
	 * * 开始动画
	 */
	public void startAnimation() {
		// The task is delayed 200ms and run on the UI thread through postDelayed.
		postDelayed(new StartAnimationTask(this), 200);
	}

	/**
	 * * 停止动画
	 */
	public void stopAnimation() {
		// Clearing both the flag and the thread reference lets a later startAnimation build a
		// fresh thread, because StartAnimationTask builds one only when the flag is false and the
		// reference is null.
		running = false;
		if (animThread != null) {
			animThread.interrupt();
			animThread = null;
		}
	}

	/**
	 * * 释放资源
	 */
	public void release() {
		// Holding the lock lets a draw in progress finish before bitmaps are recycled. Afterwards,
		// onDraw's first clouds.size() throws, and its outer catch prints the exception, so
		// nothing more is drawn.
		synchronized (lock) {
			if (clouds != null) {
				clouds.clear();
				clouds = null;
			}
			for (int i = 0; i < cloudBitmaps.length; i++) {
				if (cloudBitmaps[i] != null && !cloudBitmaps[i].isRecycled()) {
					cloudBitmaps[i].recycle();
					cloudBitmaps[i] = null;
				}
			}
			if (firstStars != null) {
				firstStars.clear();
				firstStars = null;
			}
			if (secondStars != null) {
				secondStars.clear();
				secondStars = null;
			}
			if (thirdStars != null) {
				thirdStars.clear();
				thirdStars = null;
			}
			if (fourthStars != null) {
				fourthStars.clear();
				fourthStars = null;
			}
			if (fifthStars != null) {
				fifthStars.clear();
				fifthStars = null;
			}
			if (sixthStars != null) {
				sixthStars.clear();
				sixthStars = null;
			}
			for (int i = 0; i < starBitmaps.length; i++) {
				if (starBitmaps[i] != null) {
					if (starBitmaps[i] != null && !starBitmaps[i].isRecycled()) {
						starBitmaps[i].recycle();
						starBitmaps[i] = null;
					}
				}
			}

		}
	}

	/**
	 * * 显示层展示,根据天气
	 */
	public void setWeatherType(int type) {
		// Passing the same type again does nothing, so bitmaps are decoded only on an actual
		// change. Types 1 and 2 get their own cloud set; every other value, including 3, uses the
		// last prefix.
		if (weatherType != type) {
			weatherType = type;
			if (weatherType == 1)
				loadBitmaps("cloud_yintian");
			else if (weatherType == 2)
				loadBitmaps("cloud_yutian");
			else
				loadBitmaps("cloud_qingtian");
		}
	}

	/**
	 * Recycles the previous set before decoding the new one, all under the lock, so onDraw sees
	 * the old set or the new one, never a mix. It reads weatherType for the star choice, which
	 * setWeatherType assigns before calling it.
	 */
	private void loadBitmaps(String name) {
		synchronized (lock) {
			for (int i = 0; i < cloudBitmaps.length; i++) {
				if (cloudBitmaps[i] != null && !cloudBitmaps[i].isRecycled()) {
					cloudBitmaps[i].recycle();
					cloudBitmaps[i] = null;
				}
			}
			if (cloudBitmaps != null) {
				for (int i = 0; i < cloudBitmaps.length; i++) {
					cloudBitmaps[i] = BitmapFactory.decodeResource(context
							.getResources(), ThemeUtils.getDrawableId(context,
							name + i));
				}
			}
			for (int i = 0; i < starBitmaps.length; i++) {
				if (starBitmaps[i] != null) {
					if (!starBitmaps[i].isRecycled()) {
						starBitmaps[i].recycle();
						starBitmaps[i] = null;
					}
				}
			}
			// Star sprites are decoded only for types 2 and 3. Any other type leaves both slots
			// null after the recycle above, and onDraw skips particles for those types.
			if (starBitmaps != null) {
				if (weatherType == 2) {
					for (int i = 0; i < starBitmaps.length; i++) {
						starBitmaps[i] = BitmapFactory.decodeResource(context
								.getResources(), ThemeUtils.getDrawableId(
								context, "star_yutian" + i));
					}
				} else if (weatherType == 3) {
					for (int i = 0; i < starBitmaps.length; i++) {
						starBitmaps[i] = BitmapFactory.decodeResource(context
								.getResources(), ThemeUtils.getDrawableId(
								context, "star_xiaxue" + i));
					}
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Paint order sets depth: masked clouds 6 and 7 first, then the particles, then clouds 5
		// down to 0, so cloud 0 is drawn last. Any exception is printed, and the frame is left as
		// far as it got.
		try {
			synchronized (lock) {
				// With eight clouds the loop bounds give i = 7 and then 6, the only indices with a
				// mask branch; any other index falls through both branches.
				for (int i = clouds.size() - 1; i > clouds.size() - 3; i--) {
					// The paint is shared by every pass, so alpha, shader and xfermode are reset
					// on each iteration to drop the previous pass's state.
					paint.setAlpha(255);
					paint.setShader(null);
					paint.setXfermode(null);
					if (i == 6) {
						paint.setShader(leftFadeShader);
						// The offscreen layer holds the cloud alone, so the DST_IN rect below
						// masks only the cloud and not what is already on the canvas;
						// restoreToCount composites the result back.
						int layerId = canvas
								.saveLayer(
										(RootView.displayWidth >> 1)
												- ThemeUtils.dp2px(90),
										(RootView.displayHeight >> 1)
												- ThemeUtils.dp2px(130),
										(RootView.displayWidth >> 1)
												+ ThemeUtils.dp2px(90),
										(RootView.displayHeight >> 1)
												+ ThemeUtils.dp2px(130), null,
										Canvas.MATRIX_SAVE_FLAG
												| Canvas.CLIP_SAVE_FLAG
												| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
												| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
												| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
						canvas
								.clipRect(
										(RootView.displayWidth >> 1)
												- ThemeUtils.dp2px(90),
										(RootView.displayHeight >> 1)
												- ThemeUtils.dp2px(130),
										(RootView.displayWidth >> 1)
												+ ThemeUtils.dp2px(90),
										(RootView.displayHeight >> 1)
												+ ThemeUtils.dp2px(130));
						if (cloudBitmaps[clouds.get(i).getIndex()] != null
								&& !cloudBitmaps[clouds.get(i)
										.getIndex()].isRecycled())
							canvas
									.drawBitmap(
											cloudBitmaps[clouds.get(i).getIndex()],
											clouds.get(i)
													.getPosition().x,
											clouds.get(i)
													.getPosition().y, paint);
						// Drawing the shaded rect with DST_IN multiplies the cloud's pixels by the
						// gradient's alpha: kept in full at the centre and gone at centre x ±90dp.
						paint.setXfermode(clipXfermode);
						canvas
								.drawRect(
										(RootView.displayWidth >> 1)
												- ThemeUtils.dp2px(90),
										(RootView.displayHeight >> 1)
												- ThemeUtils.dp2px(130),
										(RootView.displayWidth >> 1)
												+ ThemeUtils.dp2px(90),
										(RootView.displayHeight >> 1)
												+ ThemeUtils.dp2px(130), paint);
						canvas.restoreToCount(layerId);
					} else if (i == 7) {
						// The same steps as cloud 6, but with the 60dp mask and layer.
						paint.setShader(rightFadeShader);
						int layerId = canvas
								.saveLayer(
										(RootView.displayWidth >> 1)
												- ThemeUtils.dp2px(60),
										(RootView.displayHeight >> 1)
												- ThemeUtils.dp2px(130),
										(RootView.displayWidth >> 1)
												+ ThemeUtils.dp2px(60),
										(RootView.displayHeight >> 1)
												+ ThemeUtils.dp2px(130), null,
										Canvas.MATRIX_SAVE_FLAG
												| Canvas.CLIP_SAVE_FLAG
												| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
												| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
												| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
						canvas
								.clipRect(
										(RootView.displayWidth >> 1)
												- ThemeUtils.dp2px(60),
										(RootView.displayHeight >> 1)
												- ThemeUtils.dp2px(130),
										(RootView.displayWidth >> 1)
												+ ThemeUtils.dp2px(60),
										(RootView.displayHeight >> 1)
												+ ThemeUtils.dp2px(130));
						if (cloudBitmaps[clouds.get(i).getIndex()] != null
								&& !cloudBitmaps[clouds.get(i)
										.getIndex()].isRecycled())
							canvas
									.drawBitmap(
											cloudBitmaps[clouds.get(i).getIndex()],
											clouds.get(i)
													.getPosition().x,
											clouds.get(i)
													.getPosition().y, paint);
						paint.setXfermode(clipXfermode);
						canvas
								.drawRect(
										(RootView.displayWidth >> 1)
												- ThemeUtils.dp2px(60),
										(RootView.displayHeight >> 1)
												- ThemeUtils.dp2px(130),
										(RootView.displayWidth >> 1)
												+ ThemeUtils.dp2px(60),
										(RootView.displayHeight >> 1)
												+ ThemeUtils.dp2px(130), paint);
						canvas.restoreToCount(layerId);
					}
				}
				// Reset so that the particle and cloud draws below ignore the mask shader and the
				// DST_IN mode.
				paint.setShader(null);
				paint.setXfermode(null);
				// Only types 2 and 3 draw particles, which are the same types that load star
				// sprites.
				if (weatherType == 2
						|| weatherType == 3) {
					// Each particle supplies its own alpha and sprite index. Its size must be 0 or
					// 1 to index starBitmaps.
					for (int i = firstStars.size() - 1; i >= 0; i--) {
						paint.setAlpha(firstStars.get(i).getAlpha());
						if (starBitmaps[firstStars.get(i)
								.getSize()] != null
								&& !starBitmaps[firstStars.get(i)
										.getSize()].isRecycled()) {
								// save and restore confine the rotation to this one sprite, so the
								// 30 degree tilt about the sprite's own centre does not
								// accumulate. Example: a 20 by 20 sprite at (100, 50) rotates
								// about (110, 60).
								canvas.save();
								int x = firstStars.get(i).getPosition().x;
								float rotateX = x + (starBitmaps[firstStars.get(i).getSize()].getWidth() >> 1);
								int y = firstStars.get(i).getPosition().y;
								float rotateY = y + (starBitmaps[firstStars.get(i).getSize()].getHeight() >> 1);
								canvas.rotate(30, rotateX, rotateY);
								canvas.drawBitmap(starBitmaps[firstStars.get(i).getSize()], 
										firstStars.get(i).getPosition().x, firstStars.get(i)
												.getPosition().y, paint);
								canvas.restore();
						}
					}
					// The other five layers repeat the same steps; the order of the blocks decides
					// which layer paints over which, with the sixth list drawn last.
					for (int i = secondStars.size() - 1; i >= 0; i--) {
						paint.setAlpha(secondStars.get(i).getAlpha());
						if (starBitmaps[secondStars.get(i).getSize()] != null
								&& !starBitmaps[secondStars.get(i).getSize()].isRecycled()) {
							canvas.save();
							int x = secondStars.get(i).getPosition().x;
							float rotateX = x + (starBitmaps[secondStars.get(i).getSize()].getWidth() >> 1);
							int y = secondStars.get(i).getPosition().y;
							float rotateY = y + (starBitmaps[secondStars.get(i).getSize()].getHeight() >> 1);
							canvas.rotate(30, rotateX, rotateY);
							canvas.drawBitmap(starBitmaps[secondStars.get(i).getSize()], 
									secondStars.get(i).getPosition().x, secondStars.get(i)
											.getPosition().y, paint);
							canvas.restore();
						}
					}
					for (int i = thirdStars.size() - 1; i >= 0; i--) {
						paint.setAlpha(thirdStars.get(i).getAlpha());
						if (starBitmaps[thirdStars.get(i).getSize()] != null
								&& !starBitmaps[thirdStars.get(i).getSize()].isRecycled()) {
							canvas.save();
							int x = thirdStars.get(i).getPosition().x;
							float rotateX = x + (starBitmaps[thirdStars.get(i).getSize()].getWidth() >> 1);
							int y = thirdStars.get(i).getPosition().y;
							float rotateY = y + (starBitmaps[thirdStars.get(i).getSize()].getHeight() >> 1);
							canvas.rotate(30, rotateX, rotateY);
							canvas.drawBitmap(starBitmaps[thirdStars.get(i).getSize()],
									thirdStars.get(i).getPosition().x, thirdStars.get(i)
											.getPosition().y, paint);
							canvas.restore();
						}
					}
					for (int i = fourthStars.size() - 1; i >= 0; i--) {
						paint.setAlpha(fourthStars.get(i).getAlpha());
						if (starBitmaps[fourthStars.get(i).getSize()] != null
								&& !starBitmaps[fourthStars.get(i).getSize()].isRecycled()) {
							canvas.save();
							int x = fourthStars.get(i).getPosition().x;
							float rotateX = x + (starBitmaps[fourthStars.get(i).getSize()].getWidth() >> 1);
							int y = fourthStars.get(i).getPosition().y;
							float rotateY = y + (starBitmaps[fourthStars.get(i).getSize()].getHeight() >> 1);
							canvas.rotate(30, rotateX, rotateY);
							canvas.drawBitmap(starBitmaps[fourthStars.get(i).getSize()],
									fourthStars.get(i).getPosition().x, fourthStars.get(i)
											.getPosition().y, paint);
							canvas.restore();
						}
					}
					for (int i = fifthStars.size() - 1; i >= 0; i--) {
						paint.setAlpha(fifthStars.get(i).getAlpha());
						if (starBitmaps[fifthStars.get(i).getSize()] != null
								&& !starBitmaps[fifthStars.get(i).getSize()].isRecycled()) {
							canvas.save();
							int x = fifthStars.get(i).getPosition().x;
							float rotateX = x + (starBitmaps[fifthStars.get(i).getSize()].getWidth() >> 1);
							int y = fifthStars.get(i).getPosition().y;
							float rotateY = y + (starBitmaps[fifthStars.get(i).getSize()].getHeight() >> 1);
							canvas.rotate(30, rotateX, rotateY);
							canvas.drawBitmap(starBitmaps[fifthStars.get(i).getSize()],
									fifthStars.get(i).getPosition().x, fifthStars.get(i)
											.getPosition().y, paint);
							canvas.restore();
						}
					}
					for (int i = sixthStars.size() - 1; i >= 0; i--) {
						paint.setAlpha(sixthStars.get(i).getAlpha());
						if (starBitmaps[sixthStars.get(i).getSize()] != null
								&& !starBitmaps[sixthStars.get(i).getSize()].isRecycled()) {
							canvas.save();
							int x = sixthStars.get(i).getPosition().x;
							float rotateX = x + (starBitmaps[sixthStars.get(i).getSize()].getWidth() >> 1);
							int y = sixthStars.get(i).getPosition().y;
							float rotateY = y + (starBitmaps[sixthStars.get(i).getSize()].getHeight() >> 1);
							canvas.rotate(30, rotateX, rotateY);
							canvas.drawBitmap(starBitmaps[sixthStars.get(i).getSize()],
									sixthStars.get(i).getPosition().x, sixthStars.get(i)
											.getPosition().y, paint);
							canvas.restore();
						}
					}
				}
				paint.setShader(null);
				paint.setXfermode(null);
				// Starts at size minus 3, so with eight clouds it draws 5 down to 0 at full alpha
				// over the particles. The catch inside the loop means a failed draw skips only
				// that one cloud.
				for (int i = clouds.size() - 3; i >= 0; i--) {
					try {
						paint.setAlpha(255);
						if (cloudBitmaps[clouds.get(i).getIndex()] != null
								&& !cloudBitmaps[clouds.get(i)
										.getIndex()].isRecycled())
							canvas
									.drawBitmap(
											cloudBitmaps[clouds.get(i).getIndex()],
											clouds.get(i)
													.getPosition().x,
											clouds.get(i)
													.getPosition().y, paint);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one particle to the list, or tops it up to 100 once it holds 99 or more.
	 */
	static void refillParticles(CloudWeatherView view, List<Particle> list) {
		// Holds the shared lock, so a list is never resized during a draw. Example: 50 particles
		// gain 1, 99 gain 1 and 100 gain none; above 100 the count is negative, so addParticles'
		// loop runs zero times.
		synchronized (lock) {
			if (list.size() < 99) {
				view.addParticles(list, 1);
			} else {
				view.addParticles(list, 100 - list.size());
			}
		}
	}

	/**
	 * A null list is ignored, but an index outside the list throws IndexOutOfBoundsException from
	 * get, and a null element is left in place. Unlike refillParticles, it takes no lock itself.
	 */
	static void removeAt(List<Particle> list, int index) {
		if (list != null && list.get(index) != null) {
			list.remove(index);
		}
	}

	/**
	 * * 根据需要添加雪花
	 */
	void addParticles(List<Particle> list, int size) {
		// Each point is the bounds centre plus the remainder of a random int. Java's remainder
		// keeps the dividend's sign, so the offset lies strictly between minus and plus half the
		// size. Example: bounds (0, 0, 200, 400) give x in 1..199 and y in 1..399. A width or
		// height under 2 makes the divisor zero and throws ArithmeticException.
		for (int i = 0; i < size; i++) {
			Point point = new Point(bounds.left + (bounds.width() >> 1)
					+ random.nextInt() % (bounds.width() >> 1), bounds.top
					+ (bounds.height() >> 1) + random.nextInt()
					% (bounds.height() >> 1));
			// nextInt(2) picks sprite 0 or 1, matching the two starBitmaps slots.
			list.add(new Particle(random.nextInt(2), point, ThemeUtils
					.dp2px(1.8f)));
		}
	}

}
