/*
 * Decorative frame holding four ball images, each turned in place by its own endless linear
 * RotateAnimation pivoting on the image's own center. The constructor only creates the images and
 * animations. layoutBalls must be called to position them, and startBalls and stopBalls attach and
 * clear the spins. The four durations differ (4000, 6500, 6000 and 3500 ms per turn), so the balls
 * rotate at different speeds.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.sky.getjar.R;
import com.evrotia.goscreenlock.theme.sky.getjar.util.ThemeUtils;

/**
 * 自转的装饰小球。
 */
public final class OrbitBallView extends FrameLayout
{
	Context context;
	
	private ImageView ball1;
	private ImageView ball2;
	private ImageView ball3;
	private ImageView ball4;

	private Animation spin1;
	private Animation spin2;
	private Animation spin3;
	private Animation spin4;
	/**
	 * One LinearInterpolator instance is shared by all four animations, giving each a constant
	 * angular speed.
	 */
	private Interpolator interpolator;

	int selected = -1;
	 
	public OrbitBallView(Context context)
	{
		super(context);
		
		this.context = context;
		
		ball1 = new ImageView(this.context); 
		ball1.setImageResource(R.drawable.qiu1);
		addView(ball1);
		ball2 = new ImageView(this.context); 
		ball2.setImageResource(R.drawable.qiu2);
		addView(ball2);
		ball3 = new ImageView(this.context); 
		ball3.setImageResource(R.drawable.qiu3);
		addView(ball3);
		ball4 = new ImageView(this.context); 
		ball4.setImageResource(R.drawable.qiu4);
		addView(ball4);
 
		interpolator = new LinearInterpolator();

		// Pivot 0.5/0.5 relative to self spins the image about its own middle. A full 0 to 360
		// degree turn restarts forever, so 4000 ms per turn is 90 degrees per second.
		spin1 = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spin1.setDuration(4000);
		spin1.setRepeatCount(Animation.INFINITE);
		spin1.setRepeatMode(Animation.RESTART);
		spin1.setInterpolator(interpolator);

		spin2 = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spin2.setDuration(6500);
		spin2.setRepeatCount(Animation.INFINITE);
		spin2.setRepeatMode(Animation.RESTART);
		spin2.setInterpolator(interpolator);

		spin3 = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spin3.setDuration(6000);
		spin3.setRepeatCount(Animation.INFINITE);
		spin3.setRepeatMode(Animation.RESTART);
		spin3.setInterpolator(interpolator);

		spin4 = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spin4.setDuration(3500);
		spin4.setRepeatCount(Animation.INFINITE);
		spin4.setRepeatMode(Animation.RESTART);
		spin4.setInterpolator(interpolator);
		
	}
	
	
	/**
	 * Gives each ball its spot. With Gravity.CENTER the margins shift the image away from the
	 * frame's middle, and negative values move it left or up. For example, ball2 sits 120 dp left
	 * of and 140 dp above center, while ball3 sits 110 dp right of and 130 dp below center.
	 */
	public final void layoutBalls()
	{
		FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Anchored to the top-right corner with a 10 dp inset on both edges.
		param1.gravity = Gravity.RIGHT | Gravity.TOP;
		param1.rightMargin = ThemeUtils.dp2px(10f);
		param1.topMargin = ThemeUtils.dp2px(10f);
		if (ball1 != null)
			ball1.setLayoutParams(param1);

		FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		param2.gravity = Gravity.CENTER;
		param2.leftMargin = -ThemeUtils.dp2px(120f);
		param2.topMargin = -ThemeUtils.dp2px(140f);
		if (ball2 != null)
			ball2.setLayoutParams(param2);

		FrameLayout.LayoutParams param3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		param3.gravity = Gravity.CENTER;
		param3.leftMargin = ThemeUtils.dp2px(110f);
		param3.topMargin = ThemeUtils.dp2px(130f);
		if (ball3 != null)
			ball3.setLayoutParams(param3);

		FrameLayout.LayoutParams param4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Anchored to the bottom-left corner, 90 dp in from the left and 34 dp up from the bottom.
		param4.gravity = Gravity.LEFT | Gravity.BOTTOM;
		param4.leftMargin = ThemeUtils.dp2px(90f);
		param4.bottomMargin = ThemeUtils.dp2px(34f);
		if (ball4 != null)
			ball4.setLayoutParams(param4);

	}
	
	
	/**
	 * Calling this again hands the same animation objects back to startAnimation, so each spin
	 * restarts from 0 degrees.
	 */
	public final void startBalls()
	{
		if (ball1 != null)
			ball1.startAnimation(spin1);
		if (ball2 != null)
			ball2.startAnimation(spin2);
		if (ball3 != null)
			ball3.startAnimation(spin3);
		if (ball4 != null)
			ball4.startAnimation(spin4);
	}
	
	
	/**
	 * Clearing the animations drops their transformation, so each image returns to its unrotated
	 * pose.
	 */
	public final void stopBalls()
	{
		if (ball1 != null)
			ball1.clearAnimation();
		if (ball2 != null)
			ball2.clearAnimation();
		if (ball3 != null)
			ball3.clearAnimation();
		if (ball4 != null)
			ball4.clearAnimation();
	}
	
}
