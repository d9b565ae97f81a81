/*
 * Builds the lock-screen layout as one full-size frame holding four stacked child views, and feeds
 * them from the static ThemeUtils.settings object. The constructor builds the layers, resets the
 * shared settings, creates a reusable fade animation and registers a weather broadcast receiver.
 * The host then drives the lifecycle: onStart copies a settings bundle into the shared settings,
 * sizes the display and lays out every child; onResume and onPause start and stop the child
 * animations; onDestroy tears everything down. onMonitor applies single state changes, and
 * applyWeatherState maps a weather type to one of four states shared by the children. The static
 * display size and the resumed flag are shared by every instance.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.sky.getjar.R;
import com.evrotia.goscreenlock.theme.sky.getjar.util.ThemeUtils;
import com.evrotia.goscreenlock.theme.sky.getjar.util.WeatherService;
import com.evrotia.goscreenlock.theme.sky.getjar.util.WeatherSettings;

/**
 * 主界面主要控件布局
 */
public class RootView extends FrameLayout
{
	/**
	 * 上下文环境
	 */
	private Context context = null;

	/**
	 * 背景层
	 */
	FrameLayout container;
	/**
	 * 拨盘层
	 */
	WheelView notificationView;
	/**
	 * 信息层
	 */
	CloudWeatherView infoView;
	/**
	 * 时钟层
	 */
	ClockWeatherView clockView;

	/**
	 * 背景实例
	 */
	OrbitBallView weatherBackground;

	/**
	 * 天气状态
	 */
	int currentState = -1;

	/**
	 * 渐显效果
	 */
	private Animation fadeAnimation;

	/**
	 * 天气广播接收
	 */
	private BroadcastReceiver weatherReceiver;

	/**
	 * XML构造器
	 * 
	 * @param context
	 *            上下文环境
	 * @param attrs
	 *            属性
	 */
	public RootView(final Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文环境
	 * 
	 */
	public RootView(Context context)
	{
		super(context);
		initViews(context);
	}

	/**
	 * 初使化各种功能界面
	 * 
	 * @param context
	 *            上下文环境
	 */
	private void initViews(Context context)
	{
		// Kept for later use by onStart, onDestroy and the weather service intents.
		this.context = context;

		DisplayMetrics display = this.context.getResources().getDisplayMetrics();

		ThemeUtils.screenWidth = display.widthPixels;
		ThemeUtils.screenHeight = display.heightPixels;
		ThemeUtils.initDensity(this.context);

		ThemeUtils.loadStatusBarHeight(this.context);

		// Each new RootView replaces the shared settings instance; onStart and onMonitor then
		// write into this object.
		ThemeUtils.settings = new WeatherSettings();

		// FrameLayout draws its children in the order they are added, so the background is at the
		// bottom and the clock view is on top.
		container = new FrameLayout(this.context);

		weatherBackground = new OrbitBallView(this.context);
		container.addView(weatherBackground);

		notificationView = new WheelView(this.context);
		container.addView(notificationView);

		infoView = new CloudWeatherView(this.context);
		container.addView(infoView);

		clockView = new ClockWeatherView(this.context);
		container.addView(clockView);

		addView(container, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		// Fades from full to 20% opacity over 600 ms, then repeats once in reverse, so a full
		// cycle lasts 1200 ms and ends fully opaque.
		fadeAnimation = new AlphaAnimation(1.0f, 0.2f);
		fadeAnimation.setDuration(600);
		fadeAnimation.setRepeatCount(1);
		fadeAnimation.setRepeatMode(Animation.REVERSE);
		fadeAnimation.setAnimationListener(new AnimationRepeatListener(this));

		// Registered once per constructed view and unregistered only in onDestroy.
		weatherReceiver = new WeatherReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evrotia.goscreenlock.theme.sky.getjar.weatherdfilter");
		this.context.registerReceiver(weatherReceiver, filter);
	}

	//start the theme
	public void onStart(Bundle data)
	{
		// Visibility is set even for a null bundle; every other step is skipped in that case.
		setVisibility(View.VISIBLE);

		if (data != null)
		{
			ThemeUtils.settings.setDisplayDate(data.getBoolean("isdisplaydate"));
			ThemeUtils.settings.setDateFormat(data.getString("dateformat"));
			ThemeUtils.settings.setLockSound(data.getBoolean("islocksound"));

			ThemeUtils.settings.setUnlockSound(data.getBoolean("isunlocksound"));
			ThemeUtils.settings.setName(data.getString("name"));
			ThemeUtils.settings.setVibrate(data.getBoolean("isquake"));

			ThemeUtils.settings.setTime24(data.getInt("istime24"));
			ThemeUtils.settings.setMissedCalls(data.getInt("call"));
			ThemeUtils.settings.setUnreadSms(data.getInt("sms"));

			ThemeUtils.settings.setBatteryState(data.getInt("batterystate"));
			ThemeUtils.settings.setBatteryLevel(data.getInt("batterylevel"));
			ThemeUtils.settings.setLockBg(data.getInt("lockbg"));
			ThemeUtils.settings.setFullScreen(data.getBoolean("isfullscreen"));

			// Keys with no explicit default fall back to Bundle defaults (false, 0 or null).
			// musicmode defaults to 1, and the temperatures default to 10000 when absent.
			ThemeUtils.settings.setMusicMode(data.getInt("musicmode", 1));

			ThemeUtils.settings.setWeatherServiceOpened(data.getBoolean("isweatherserviceopened", false));
			ThemeUtils.settings.setCityName(data.getString("cityname"));

			ThemeUtils.settings.setType(data.getInt("weathertype", 0));
			ThemeUtils.settings.setCurrTemp(data.getFloat("currtemperature", 10000));
			ThemeUtils.settings.setHighTemp(data.getFloat("hightemperature", 10000));
			ThemeUtils.settings.setLowTemp(data.getFloat("lowtemperature", 10000));

			// The service is started only when the bundle says it is not already opened; a missing
			// key also counts as not opened.
			if (!ThemeUtils.settings.isWeatherServiceOpened())
			{
				Intent intent = new Intent();
				intent.setClass(context, WeatherService.class);
				context.startService(intent);
			}

			// Width is the same in both branches. Height leaves out the status bar unless full
			// screen, for example 800 - 38 = 762.
			if (ThemeUtils.settings.isFullScreen())
			{
				displayWidth = ThemeUtils.screenWidth;
				displayHeight = ThemeUtils.screenHeight;
			} else
			{
				displayWidth = ThemeUtils.screenWidth;
				displayHeight = ThemeUtils.screenHeight - ThemeUtils.statusBarHeight;
			}

			// The children are laid out only after the static display size has been set.
			if (clockView != null)
			{
				clockView.applyLayout();
			}

			if (weatherBackground != null)
			{
				weatherBackground.layoutBalls();
			}

			if (notificationView != null)
			{
				notificationView.relayout();
			}

			if (infoView != null)
			{
				infoView.initClouds();
			}

			// Passing true makes the weather state apply to every layer at once, with no fade.
			applyWeatherState(true);

			// The drawable background is set only when the lockbg value is 0; any other value
			// clears it.
			if (ThemeUtils.settings.getLockBg() == 0)
			{
				setBackgroundResource(R.drawable.bg);
			} else
			{
				setBackgroundDrawable(null);
			}
		}
	}

	//window has focus
	/**
	 * LockerView显示在屏幕上时，View处于resume状态，其他时候在后台时为pause状态
	 */
	public void onResume()
	{
		// resumed is static, so it reflects the most recent call on any instance.
		resumed = true;
		if (clockView != null)
		{
			clockView.updateAlarm();
		}

		if (weatherBackground != null)
		{
			weatherBackground.startBalls();
		}

		if (notificationView != null)
		{
			notificationView.startAnimations();
		}

		if (infoView != null)
		{
			infoView.startAnimation();
		}

	}

	//window has not focus
	public void onPause()
	{
		resumed = false;

		if (clockView != null)
		{
			ClockWeatherView.emptyHook();
		}

		if (weatherBackground != null)
		{
			weatherBackground.stopBalls();
		}

		if (notificationView != null)
		{
			notificationView.stopAnimations();
		}

		if (infoView != null)
		{
			infoView.stopAnimation();
		}
	}

	//ui not visible
	/**
	 * LockerView隐藏时调用
	 */
	public void onStop()
	{
		resumed = false;
	}

	//destroy the theme
	/**
	 * 销毁时调用
	 */
	public void onDestroy()
	{
		// onPause runs first, so animations stop and resumed is cleared before teardown.
		onPause();

		// Android throws IllegalArgumentException when a receiver is unregistered twice, so
		// onDestroy must run at most once per view.
		context.unregisterReceiver(weatherReceiver);

		Intent intent = new Intent();
		intent.setClass(context, WeatherService.class);
		// The service is stopped whether or not this view started it in onStart.
		context.stopService(intent);

		if (clockView != null)
		{
			clockView.unregisterTick();
		}

		if (notificationView != null)
		{
			WheelView.release();
		}

		if (infoView != null)
		{
			infoView.release();
		}
	}

	/**
	 * 进行系统状态的改变监听
	 * 
	 * @param bundle
	 *            内容传递
	 */
	public void onMonitor(Bundle bundle)
	{
		if (bundle != null)
		{
			// Each type updates one setting. An unrecognised type changes nothing but still
			// triggers the invalidate below.
			String type = bundle.getString("type");

			if (type.equals("call"))
			{
				int param = bundle.getInt("param");
				ThemeUtils.settings.setMissedCalls(param);

				if (notificationView != null)
				{
					notificationView.updateCallBadge();
				}
			} else if (type.equals("sms"))
			{
				int param = bundle.getInt("param");
				ThemeUtils.settings.setUnreadSms(param);

				if (notificationView != null)
				{
					notificationView.updateSmsBadge();
				}
			} else if (type.equals("batterystate"))
			{
				// Battery values are only stored; no child view is refreshed here.
				int param = bundle.getInt("param");
				ThemeUtils.settings.setBatteryState(param);
			} else if (type.equals("batterylevel"))
			{
				int param = bundle.getInt("param");
				ThemeUtils.settings.setBatteryLevel(param);
			} else if (type.equals("weather"))
			{
				// These reads have no explicit defaults, so missing keys give null, 0 or 0.0f, not
				// the 10000 used in onStart.
				String param = bundle.getString("cityname");
				ThemeUtils.settings.setCityName(param);

				int weatherType = bundle.getInt("weathertype");
				ThemeUtils.settings.setType(weatherType);
				float currTemp = bundle.getFloat("currtemperature");
				ThemeUtils.settings.setCurrTemp(currTemp);
				float highTemp = bundle.getFloat("hightemperature");
				ThemeUtils.settings.setHighTemp(highTemp);
				float lowTemp = bundle.getFloat("lowtemperature");
				ThemeUtils.settings.setLowTemp(lowTemp);

				applyWeatherState(false);
			}

			invalidate();
		}
	}

	//weather changed
	/**
	 * 天气发生改变应用天气设置
	 * 
	 * @param force
	 *            首次读取天气设置是为true，其他为false
	 */
	void applyWeatherState(boolean force)
	{
		// Types 3, 4 and 6 map to state 1; 7 and 8 to state 2; 5 to state 3; every other type,
		// including the default 0, to state 4. For example, type 7 gives state 2.
		int newState;
		if (ThemeUtils.settings.getType() == 3 || ThemeUtils.settings.getType() == 4
				|| ThemeUtils.settings.getType() == 6)
		{
			newState = 1;
		} else if (ThemeUtils.settings.getType() == 7 || ThemeUtils.settings.getType() == 8)
		{
			newState = 2;
		} else if (ThemeUtils.settings.getType() == 5)
		{
			newState = 3;
		} else
		{
			newState = 4;
		}

		// When the state is unchanged, only the clock's weather is refreshed; the background and
		// other layers keep what they have.
		if (currentState == newState && clockView != null)
		{
			clockView.updateWeather();
		}

		// On a non-forced change, only the fade starts here. For example, going from state 4 to
		// type 5 (state 3) fades the container without updating any child in this method.
		if (force == false && currentState != newState && container != null)
		{
			container.startAnimation(fadeAnimation);
		} else if (force == true)
		{
			if (clockView != null)
			{
				clockView.updateWeather();
			}

			if (weatherBackground != null)
			{

				// The drawable is reset only when the state actually differs. States 1, 2 and 3
				// each have their own drawable, and any other state uses bg_qingtian.
				if (weatherBackground.selected != newState)
				{
					weatherBackground.selected = newState;

					if (weatherBackground.selected == 1)
					{
						weatherBackground.setBackgroundResource(R.drawable.bg_yintian);
					} else if (weatherBackground.selected == 2)
					{
						weatherBackground.setBackgroundResource(R.drawable.bg_yutian);
					} else if (weatherBackground.selected == 3)
					{
						weatherBackground.setBackgroundResource(R.drawable.bg_xiaxue);
					} else
					{
						weatherBackground.setBackgroundResource(R.drawable.bg_qingtian);
					}
				}
			}

			if (notificationView != null)
			{
				notificationView.setWeather(newState);
			}

			if (infoView != null)
			{
				infoView.setWeatherType(newState);
			}
		}

		// Updated on every path, including a non-forced change, so a repeat of the same weather
		// next time takes the unchanged-state branch.
		currentState = newState;
	}

	/**
	 * 界面宽
	 */
	public static int displayWidth;
	/**
	 * 界面高
	 */
	public static int displayHeight;
	/**
	 * 是否显示
	 */
	public static boolean resumed = false;
}
