/*
 * Lock-screen dial. A transparent frame rotates its whole canvas and carries a weather icon,
 * missed-call and unread-SMS badges, and blinking first-run labels. While idle, a SpinThread keeps
 * raising baseAngle. Pressing one of three handles stops the spin and turns finger movement into
 * dragAngle, the angle swept around the view center since the press. Releasing with the swipe
 * between 60 and 150 degrees, in the direction first taken, sends an unlock broadcast for that
 * handle. Any other release keeps the new angle and resumes spinning. onSizeChanged must set
 * center before touch math is meaningful.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.sky.getjar.R;
import com.evrotia.goscreenlock.theme.sky.getjar.util.MyProvider;
import com.evrotia.goscreenlock.theme.sky.getjar.util.ThemeUtils;

public final class WheelView extends FrameLayout implements View.OnTouchListener
{
	Context context;
	
	private RotatedTextView callBadge;
	private RotatedTextView smsBadge;
	
	private Paint paint;
	
	private Gust homeHandle;
	private Gust smsHandle;
	private Gust phoneHandle;
	
	/**
	 * Handle IDs returned by checkPress and kept in pressedButton. NONE means the press missed
	 * every handle.
	 */
	private static final int NONE = -1;
	private static final int HOME = 0;
	private static final int PHONE = 1;
	private static final int SMS = 2;
	
	ImageView weatherIcon;	//	天气状况图标
	/**
	 * Starts at -1, so the first setWeather call with any other type loads an image.
	 */
	int		  weather = -1;
	
	private Typeface font;
	
	Point center;
	/** 用户触摸位置 */
	Point touchPoint;
	
	/** 转盘的当前角度 （相对于`零`点） */
	float baseAngle;
	/** 当用户拖动时，转盘的偏移角度 */
	float dragAngle;
	
	/** 滑块的最小滑动角度，以此为基础 */
	final int minSwipeAngle = 60;
	/** 滑块的最大滑动角度，以此为基础 */
	final int maxSwipeAngle = 150;
	/** 处于滑动区时固定的绘制角度 */
	float drawAngle;
	
	/** 首次启动标识 */
	boolean			showTips;
	/**
	 * Both values come from the provider row read in the constructor. Tips show while firstCount
	 * is below 3, and each successful unlock during tips inserts firstCount + 1 with tScale
	 * unchanged.
	 */
	int				firstCount = 0;
	int				tScale = 0;
	
	/** 是否旋转了转盘 */
	boolean rotated = false;
	/** 是否在滑动区（触摸超过一定角度后为真） */
	boolean inSwipeZone;
	
	/**
	 * 被按哪个按钮的ID，未按则为`-1`
	 * <p>
	 * 0：解锁
	 * 1：电话
	 * 2：短信
	 */
	int pressedButton = -1;
	private Animation blinkAnim;
	private RotatedTextView homeLabel;
	private RotatedTextView phoneLabel;
	private RotatedTextView smsLabel;
	
	/** 滑动方向：　`>0` 右滑　|　`<0` 左滑　|　`0` 未修改，需要修改 */
	int swipeDirection = 0;
	
	/** 是否正在用户触摸 */
	boolean touching = false;
	
	ContentResolver resolver;
	
	public WheelView(Context context)
	{
		super(context);
		this.context = context;

		setBackgroundColor(Color.TRANSPARENT);

		resolver = this.context.getContentResolver();

		weatherIcon = new ImageView(context);
		addView(weatherIcon);

		font = Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");

		// Columns 0 and 1 are parsed as integers. A missing row or a non-numeric value throws, is
		// caught and logged, and leaves showTips false with no labels created.
		Cursor cursor = resolver.query(MyProvider.authorityUri, null, null, null, null);
		if (cursor != null)
		{
			try
			{
				cursor.moveToFirst();
				firstCount = Integer.parseInt(cursor.getString(0));
				tScale = Integer.parseInt(cursor.getString(1));
				if (firstCount < 3)	//	应该显示提示
				{
					showTips = true;

					// The blink fades between full and 10% opacity over 1600 ms, then reverses
					// back.
					if (blinkAnim == null)
					{
						blinkAnim = new AlphaAnimation(1f, 0.1f);
						blinkAnim.setDuration(1600);
						blinkAnim.setRepeatCount(Animation.INFINITE);
						blinkAnim.setRepeatMode(Animation.REVERSE);
						blinkAnim.setInterpolator(new LinearInterpolator());
					}
					if (homeLabel == null && phoneLabel == null && smsLabel == null)
					{
						Drawable tl = this.context.getResources().getDrawable(R.drawable.tips_left);
						Drawable tr = this.context.getResources().getDrawable(R.drawable.tips_right);

						homeLabel = new RotatedTextView(this.context, 0f);
						homeLabel.setTextColor(Color.WHITE);
						homeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
						homeLabel.setText("HOME");
						homeLabel.setGravity(Gravity.CENTER);
						addView(homeLabel);
						homeLabel.setTypeface(font);
						homeLabel.setCompoundDrawablesWithIntrinsicBounds(tl, null, tr, null);
						phoneLabel = new RotatedTextView(this.context, 233f);
						phoneLabel.setTextColor(Color.WHITE);
						phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
						phoneLabel.setText("PHONE");
						phoneLabel.setGravity(Gravity.CENTER);
						addView(phoneLabel);
						phoneLabel.setTypeface(font);
						phoneLabel.setCompoundDrawablesWithIntrinsicBounds(tl, null, tr, null);
						smsLabel = new RotatedTextView(this.context, 130f);
						smsLabel.setTextColor(Color.WHITE);
						smsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
						smsLabel.setText("SMS");
						smsLabel.setGravity(Gravity.CENTER);
						addView(smsLabel);
						smsLabel.setTypeface(font);
						smsLabel.setCompoundDrawablesWithIntrinsicBounds(tl, null, tr, null);

						// Each label gets a square box. PHONE sits left of and below center, SMS
						// right of and below center, and HOME 135 dp above center.
						FrameLayout.LayoutParams hParams = new FrameLayout.LayoutParams(ThemeUtils.dp2px(140f), ThemeUtils.dp2px(140f));
						hParams.gravity = Gravity.CENTER;
						hParams.leftMargin = -ThemeUtils.dp2px(116f);
						hParams.topMargin = ThemeUtils.dp2px(92f);
						if (phoneLabel != null)
						{
							phoneLabel.setLayoutParams(hParams);
						}
						FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ThemeUtils.dp2px(110f), ThemeUtils.dp2px(110f));
						mParams.gravity = Gravity.CENTER;
						mParams.leftMargin = ThemeUtils.dp2px(100f);
						mParams.topMargin = ThemeUtils.dp2px(100f);
						if (smsLabel != null)
						{
							smsLabel.setLayoutParams(mParams);
						}
						FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(ThemeUtils.dp2px(126f), ThemeUtils.dp2px(126f));
						tParams.gravity = Gravity.CENTER;
						tParams.topMargin = -ThemeUtils.dp2px(135f);
						if (homeLabel != null)
						{
							homeLabel.setLayoutParams(tParams);
						}
					}
				}
				else
				{
					showTips = false;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				cursor.close();
			}
		}

		// The badges are created whatever the provider returned. Their text and visibility are set
		// later by the update methods.
		callBadge = new RotatedTextView(this.context, 225f);
		callBadge.setTextColor(Color.rgb(236, 203, 213));
		callBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
		callBadge.setGravity(Gravity.CENTER);
		callBadge.setBackgroundResource(R.drawable.box_1);
		addView(callBadge);
		callBadge.setTypeface(font);
		smsBadge = new RotatedTextView(this.context, 135f);
		smsBadge.setTextColor(Color.rgb(236, 203, 213));
		smsBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
		smsBadge.setGravity(Gravity.CENTER);
		smsBadge.setBackgroundResource(R.drawable.box_2);
		addView(smsBadge);
		smsBadge.setTypeface(font);

		center = new Point();
		touchPoint = new Point();

		homeHandle = new Gust(ThemeUtils.dp2px(100f), -90f, ThemeUtils.dp2px(100f));
		smsHandle = new Gust(ThemeUtils.dp2px(100f), 45f, ThemeUtils.dp2px(100f));
		phoneHandle = new Gust(ThemeUtils.dp2px(100f), 135f, ThemeUtils.dp2px(100f));

		paint = new Paint();
		paint.setAntiAlias(true);

		setOnTouchListener(this);
		
	}
	
	/**
	 * Resets both angles to zero, so the dial redraws at its starting orientation. It makes this
	 * view fill its parent, places the weather icon and badges, and refreshes the badge counts.
	 */
	public final void relayout()
	{
		baseAngle = 0;
		dragAngle = 0;
		
		FrameLayout.LayoutParams w = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		w.gravity = Gravity.CENTER;
		if (weatherIcon != null)
			weatherIcon.setLayoutParams(w);

		FrameLayout.LayoutParams wl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		wl.gravity = Gravity.CENTER;
		setLayoutParams(wl);

		// 通话badge
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		lp.leftMargin = -ThemeUtils.dp2px(130f);
		lp.topMargin = ThemeUtils.dp2px(60);
		if (callBadge != null)
			callBadge.setLayoutParams(lp);
		// 短信badge
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp2.gravity = Gravity.CENTER;
		lp2.leftMargin = ThemeUtils.dp2px(74f);
		lp2.topMargin = ThemeUtils.dp2px(130f);
		if (smsBadge != null)
			smsBadge.setLayoutParams(lp2);

		updateCallBadge();
		updateSmsBadge();

		invalidate();
		
	}
	
	/**
	 * The spin starts 200 ms later through StartSpinTask. blinkAnim exists only when tips were
	 * enabled, so the labels blink only on early launches.
	 */
	public final void		startAnimations()
	{
		postDelayed(new StartSpinTask(this), 200);
		
		if (homeLabel != null && blinkAnim != null)
			homeLabel.startAnimation(blinkAnim);
		if (phoneLabel != null && blinkAnim != null)
			phoneLabel.startAnimation(blinkAnim);
		if (smsLabel != null && blinkAnim != null)
			smsLabel.startAnimation(blinkAnim);
		
	}
	
	public final void		stopAnimations()
	{
		if (homeLabel != null)
			homeLabel.clearAnimation();
		if (phoneLabel != null)
			phoneLabel.clearAnimation();
		if (smsLabel != null)
			smsLabel.clearAnimation();
		
		// Also halts the background spin thread, which is otherwise not stopped by clearing view
		// animations.
		stopSpin();
	}
	
	public static void release()
	{
	}
	
	@Override
	protected final void onDraw(Canvas canvas)
	{
		// Inside the swipe zone the canvas stays at drawAngle, captured on the first frame after
		// entering the zone (when rotated flips to true), so the dial stops following the finger
		// until it leaves the zone. For example, with baseAngle 30 and a 70 degree right drag, the
		// dial holds at 100 while the drag stays between 60 and 150.
		synchronized (drawLock)
		{
			if ((touching && swipeDirection > 0 && getSwipeAngle() > minSwipeAngle && getSwipeAngle() < maxSwipeAngle)
					|| (swipeDirection < 0 && getSwipeAngle() > -maxSwipeAngle && getSwipeAngle() < -minSwipeAngle))
			{
				if (!rotated)
				{
					drawAngle = getWheelAngle();
					
				}
				
				// Half of width and height gives the view's middle as the pivot.
				canvas.rotate(drawAngle, getWidth() >> 1, getHeight() >> 1);
				
				rotated = true;
				
			}
			else
			{
				rotated = false;
				canvas.rotate(getWheelAngle(), getWidth() >> 1, getHeight() >> 1);
				
			}
			
			super.onDraw(canvas);
			
		}
		
	}
	
	/** 绘制时的同步 **/
	final byte[] drawLock = new byte[0];
	
	/**
	 * 设置天气状况图标
	 * 
	 * @param type  0  晴天  1  阴天 2  雨天   3  下雪
	 */
	public final void setWeather(int type)
	{
		// Repeating the current type does nothing. Any type other than 1, 2 or 3, including 0,
		// shows the clear-sky image.
		if (weather == type)
			return;
		weather = type;

		if (weather == 1 && weatherIcon != null)
			weatherIcon.setImageResource(R.drawable.qiu_yintian);
		else if (weather == 2 && weatherIcon != null)
			weatherIcon.setImageResource(R.drawable.qiu_yutian);
		else if (weather == 3 && weatherIcon != null)
			weatherIcon.setImageResource(R.drawable.qiu_xiaxue);
		else if (weatherIcon != null)
			weatherIcon.setImageResource(R.drawable.qiu_qingtian);

	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
		touchPoint.set((int) x, (int) y);
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			touching = true;
			dragAngle = 0f;
			
			pressedButton = checkPress(touchPoint);
			
			swipeDirection = 0;
			inSwipeZone = false;
			
			// Returning false for a miss leaves the gesture unconsumed, so later events of that
			// gesture normally do not reach this listener.
			if (pressedButton < 0)
				return false;
			
			stopSpin();
			
			touchDownX = x;
			touchDownY = y;
			// atan2 converted to degrees gives the finger's angle around center in (-180, 180].
			// Screen y grows downward, so increasing angles run clockwise.
			touchStartAngle = (float) (Math.atan2((touchDownY - center.y), (touchDownX - center.x)) / Math.PI * 180);
			
		}
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			touching = false;
			
			// A release off any handle, or with less than 1 degree of movement, folds the drag
			// into baseAngle and lets the dial spin again.
			if (pressedButton < 0 || swipeDirection == 0)	// 没有按在重锤上 或者 没有正确的滑动行为（即保持静止状态）
			{
				startSpin();
				baseAngle = getWheelAngle();
				dragAngle = 0f;
				
				return false;
			}
			
			// Same zone test as onDraw. For example, a 90 degree right swipe passes, while 170
			// degrees, or a right swipe after the direction locked to left, fails.
			if ((swipeDirection > 0 && (getSwipeAngle() > minSwipeAngle && getSwipeAngle() < maxSwipeAngle))
					|| (swipeDirection < 0 && (getSwipeAngle() > -maxSwipeAngle && getSwipeAngle() < -minSwipeAngle)))
			{
				if (showTips)	// 首次启动，显示提示
				{
					ContentValues values = new ContentValues();
					values.put("f_first", "" + (firstCount + 1));
					values.put("f_tscale", "" + tScale);
					
					resolver.insert(MyProvider.authorityUri, values);
				}
				
				if (pressedButton == HOME)
					ThemeUtils.sendUnlockBroadcast(context, null);
				else if (pressedButton == PHONE)
					ThemeUtils.sendUnlockBroadcast(context, "phone");
				else if (pressedButton == SMS)
					ThemeUtils.sendUnlockBroadcast(context, "sms");
				
			}
			else
			{
				baseAngle = getWheelAngle();
				dragAngle = 0f;
				startSpin();
				
				return false;
			}
			
			baseAngle = getWheelAngle();
			dragAngle = 0f;
			
			return false;
		}
		
		// The raw difference can reach about ±360, and getSwipeAngle wraps it. Starting at 170 and
		// moving to -170 gives -340 raw, which reads as a +20 swipe.
		dragAngle = (float) (Math.atan2((y - center.y), (x - center.x)) / Math.PI * 180) - touchStartAngle;
		
		// The direction locks on the first move past 1 degree and is reset only on the next press.
		if (swipeDirection == 0)
		{
			if (getSwipeAngle() > 1)
				swipeDirection = 1;
			else if (getSwipeAngle() < -1)
				swipeDirection = -1;
			
		}
		
		if ((swipeDirection > 0 && getSwipeAngle() > minSwipeAngle && getSwipeAngle() < maxSwipeAngle)
				|| (swipeDirection < 0 && getSwipeAngle() > -maxSwipeAngle && getSwipeAngle() < -minSwipeAngle))
		{
			// Vibration fires once per entry into the zone, because inSwipeZone stays true until
			// the drag leaves it.
			if (!inSwipeZone && ThemeUtils.settings.isVibrate())
				ThemeUtils.vibrate(context);
			
			inSwipeZone = true;
			
		}
		else
		{
			inSwipeZone = false;
		}
		
		invalidate();
		
		return true;
	}
	
	/**
	 * Folds the sum into [-180, 180] with a single ±360 correction. This holds while the sum stays
	 * within ±540. For example, 170 + 40 = 210 returns -150.
	 */
	private float getWheelAngle()
	{
		if (baseAngle + dragAngle > 180)
		{
			return (baseAngle + dragAngle - 360);
		}
		else if (baseAngle + dragAngle < -180)
		{
			return (baseAngle + dragAngle + 360);
		}
		
		return baseAngle + dragAngle;
		
	}
	
	/** 从-180到180，用于检测用户的滑动角度 */
	private float getSwipeAngle()
	{
		if (dragAngle > 180)
		{
			return (dragAngle - 360);
		}
		else if (dragAngle < -180)
		{
			return (dragAngle + 360);
		}
		
		return dragAngle;
		
	}
	
	float touchDownX;
	float touchDownY;
	float touchStartAngle;
	
	/**
	 * 检测用户是否按在某个手柄上
	 * 
	 * @return	若在手柄上则返回<b>手柄ID</b>，否则返回-1
	 */
	private int checkPress(Point p)
	{
		if (phoneHandle != null)
		{
			// Finds the handle's point from its radius and angle around center, then rotates it by
			// the current wheel angle so the hit square follows the drawn dial. The square's side
			// is getSize. Handles are tested in the order phone, SMS, home, so the first match
			// wins where squares overlap.
			Point hp = rotatePoint(new Point(center.x + (int) (phoneHandle.getRadius() * Math.cos(((phoneHandle.getAngle() / 180) * Math.PI))), center.y + (int) (phoneHandle.getRadius() * Math.sin((phoneHandle.getAngle() / 180) * Math.PI))), center, getWheelAngle());
			
			if (p.x >= hp.x - phoneHandle.getSize() / 2f && p.x <= hp.x + phoneHandle.getSize() / 2f && p.y >= hp.y - phoneHandle.getSize() / 2f && p.y <= hp.y + phoneHandle.getSize() / 2f)
				return PHONE;
			
		}
		if (smsHandle != null)
		{
			Point hp = rotatePoint(new Point(center.x + (int) (smsHandle.getRadius() * Math.cos(((smsHandle.getAngle() / 180) * Math.PI))), center.y + (int) (smsHandle.getRadius() * Math.sin((smsHandle.getAngle() / 180) * Math.PI))), center, getWheelAngle());
			
			if (p.x >= hp.x - smsHandle.getSize() / 2f && p.x <= hp.x + smsHandle.getSize() / 2f && p.y >= hp.y - smsHandle.getSize() / 2f && p.y <= hp.y + smsHandle.getSize() / 2f)
				return SMS;
			
		}
		if (homeHandle != null)
		{
			Point hp = rotatePoint(new Point(center.x + (int) (homeHandle.getRadius() * Math.cos(((homeHandle.getAngle() / 180) * Math.PI))), center.y + (int) (homeHandle.getRadius() * Math.sin((homeHandle.getAngle() / 180) * Math.PI))), center, getWheelAngle());
			
			if (p.x >= hp.x - homeHandle.getSize() / 2f && p.x <= hp.x + homeHandle.getSize() / 2f && p.y >= hp.y - homeHandle.getSize() / 2f && p.y <= hp.y + homeHandle.getSize() / 2f)
				return HOME;
			
		}
		
		return NONE;
		
	}
	
	/**
	 * 得到某点在旋转后的新坐标
	 * 
	 * @param p			原来的点
	 * @param center	旋转轴
	 * @param angle		转过的角度
	 */
	private static Point rotatePoint(Point p, Point center, float angle)
	{
		// Standard 2D rotation about center. With y pointing down, a positive angle turns
		// clockwise, matching canvas.rotate. The results are truncated to whole pixels.
		int xx = p.x - center.x;
		int yy = p.y - center.y;
		
		int result1 = (int) (xx * Math.cos((angle / 180) * Math.PI) - yy * Math.sin((angle / 180) * Math.PI)) + center.x;
		int result2 = (int) (xx * Math.sin((angle / 180) * Math.PI) + yy * Math.cos((angle / 180) * Math.PI)) + center.y;
		
		return new Point(result1, result2);
		
	}
	
	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Until the first size change, center is (0, 0), and checkPress and the drag angles
		// measure from the top-left corner.
		center.set((w >> 1), (h >> 1));
		
		super.onSizeChanged(w, h, oldw, oldh);
		
	}
	
	private Thread spinThread;
	
	boolean spinning = false;
	
	final void startSpin()
	{
		// A thread starts only when RootView.resumed is set and none is running. spinning is set
		// before start so the loop's first check passes.
		if (RootView.resumed && !spinning && spinThread == null)
		{
			spinThread = new SpinThread(this);
			
			spinning = true;
			spinThread.start();
			
		}
		
	}
	
	private void stopSpin()
	{
		// The thread exits at its next flag check or when interrupted during sleep. Dropping the
		// reference lets startSpin create a fresh thread.
		spinning = false;
		if (spinThread != null)
		{
			spinThread.interrupt();
			spinThread = null;
		}
		
	}
	
	/** 更新未接来电badge */
	public final void updateCallBadge()
	{
		// The badge shows the count only when it is above zero. Otherwise it is GONE and takes no
		// layout space.
		if (callBadge != null && ThemeUtils.settings.getMissedCalls() > 0)
		{
			callBadge.setText("" + ThemeUtils.settings.getMissedCalls());
			callBadge.setVisibility(View.VISIBLE);
			
		}
		else if (callBadge != null)
		{
			callBadge.setVisibility(View.GONE);
			
		}
		
	}
	
	/** 更新未读短信badge */
	public final void updateSmsBadge()
	{
		// Same rule as the call badge, using the unread SMS count.
		if (smsBadge != null && ThemeUtils.settings.getUnreadSms() > 0)
		{
			smsBadge.setText("" + ThemeUtils.settings.getUnreadSms());
			smsBadge.setVisibility(View.VISIBLE);
			
		}
		else if (smsBadge != null)
		{
			smsBadge.setVisibility(View.GONE);
			
		}
		
	}
	
}
