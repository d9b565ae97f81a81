/*
 * Builds a vertical column of six white text rows in one asset font: city, temperature, low/high
 * range, clock, date and next alarm. The constructor registers a TIME_TICK receiver on the given
 * context and reads the temperature unit from MyProvider. applyLayout pins the column to the
 * bottom-right of a FrameLayout parent. updateTime, updateWeather and updateAlarm each refill
 * their rows from the current time, ThemeUtils.settings and the system alarm setting.
 * unregisterTick must be called to release the receiver registered in the constructor.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.sky.getjar.R;
import com.evrotia.goscreenlock.theme.sky.getjar.util.MyProvider;
import com.evrotia.goscreenlock.theme.sky.getjar.util.TemperatureUtil;
import com.evrotia.goscreenlock.theme.sky.getjar.util.ThemeUtils;

import java.util.Locale;

public final class ClockWeatherView extends LinearLayout {

	private Time time = null;
	private TextView cityText = null;
	private TextView tempText = null;
	private TextView rangeText = null;
	private TextView clockText = null;
	private TextView dateText = null;
	private TextView alarmText = null;
	/**
	 * Read once in the constructor. A value of 2 forces Celsius, 0 picks Celsius unless the locale
	 * language is English, and any other value keeps Fahrenheit.
	 */
	int tempUnit = 0;
	/**
	 * Handler() binds to the Looper of the thread running the constructor, so the view must be
	 * built on a thread that has one.
	 */
	Handler handler = new Handler();

	private BroadcastReceiver tickReceiver = null;
	private Typeface typeface;
	
	Context context;

	public ClockWeatherView(Context context) {
		super(context);
		this.context = context;
		
		setOrientation(LinearLayout.VERTICAL);
		
		typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/font.ttf");

		time = new Time();
		// One LayoutParams object is shared by all six children, so changing it later changes
		// every row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.topMargin = ThemeUtils.dp2px(10);
		
		cityText = new TextView(this.context);
		cityText.setTextColor(Color.WHITE);
		cityText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		cityText.setGravity(Gravity.CENTER);
		cityText.setTypeface(typeface);
		addView(cityText, layoutParams);
		
		tempText = new TextView(this.context);
		tempText.setTextColor(Color.WHITE);
		tempText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		tempText.setGravity(Gravity.CENTER);
		tempText.setTypeface(typeface);
		addView(tempText, layoutParams);
		
		rangeText = new TextView(this.context);
		rangeText.setTextColor(Color.WHITE);
		rangeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		rangeText.setGravity(Gravity.CENTER);
		rangeText.setTypeface(typeface);
		addView(rangeText, layoutParams);
		
		clockText = new TextView(this.context);
		clockText.setTextColor(Color.WHITE);
		clockText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		clockText.setGravity(Gravity.CENTER);
		clockText.setTypeface(typeface);
		addView(clockText, layoutParams);
		
		dateText = new TextView(this.context);
		dateText.setTextColor(Color.WHITE);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		dateText.setGravity(Gravity.CENTER);
		dateText.setTypeface(typeface);
		addView(dateText, layoutParams);
		
		alarmText = new TextView(this.context);
		alarmText.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(R.drawable.clock), null, null, null);
		alarmText.setTextColor(Color.WHITE);
		alarmText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		alarmText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		alarmText.setTypeface(typeface);
		addView(alarmText, layoutParams);

		// TIME_TICK arrives once a minute and can only be received by a dynamically registered
		// receiver like this one.
		tickReceiver = new TimeTickReceiver(this);

		IntentFilter timeFilter = new IntentFilter();
		timeFilter.addAction("android.intent.action.TIME_TICK");
		context.registerReceiver(tickReceiver, timeFilter);
		
        // The unit comes from column 1 of the first row. An empty cursor or a non-numeric value
        // throws inside the try, and tempUnit stays 0.
        Cursor cursor = context.getContentResolver()
                .query(MyProvider.authorityUri, null, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                tempUnit = Integer.parseInt(cursor.getString(1));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
		
	}

	/**
	 * Fills the clock at once instead of waiting up to a minute for the first tick.
	 */
	public void applyLayout() {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT);
		
		layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		layoutParams.bottomMargin = ThemeUtils.dp2px(20);
		
		setLayoutParams(layoutParams);
		
		updateTime();
	}

	public void updateAlarm() {
		if (alarmText != null) {
			// A null or empty value hides the alarm row.
			String nextAlarm = Settings.System.getString(context.getContentResolver(),
					Settings.System.NEXT_ALARM_FORMATTED);

			StringBuilder sb = new StringBuilder();
			if (alarmText != null) {
				if (nextAlarm != null && !nextAlarm.equals("")) {
					for (int i = 0; i < nextAlarm.length(); i++) {
						// Only ASCII digits, letters, spaces and colons are kept, so every other
						// character drops out.
						if ((nextAlarm.charAt(i) >= '0' && nextAlarm.charAt(i) <= '9')
								|| (nextAlarm.charAt(i) >= 'a' && nextAlarm.charAt(i) <= 'z')
								|| (nextAlarm.charAt(i) >= 'A' && nextAlarm.charAt(i) <= 'Z')
								|| nextAlarm.charAt(i) == ' ' || nextAlarm.charAt(i) == ':') {
							sb.append(nextAlarm.charAt(i));
						}
					}
					
					String week = " ";

					// The first match wins. For example, "周三 07:30" keeps " 07:30" and gains "
					// WED", so the row shows " WED 07:30".
					if (nextAlarm.contains("一")) {
						week = " " + "MON";
					} else if (nextAlarm.contains("二")) {
						week = " " + "TUE";
					} else if (nextAlarm.contains("三")) {
						week = " " + "WED";
					} else if (nextAlarm.contains("四")) {
						week = " " + "THU";
					} else if (nextAlarm.contains("五")) {
						week = " " + "FRI";
					} else if (nextAlarm.contains("六")) {
						week = " " + "SAT";
					} else if (nextAlarm.contains("日")) {
						week = " " + "SUN";
					}
					
					alarmText.setVisibility(View.VISIBLE);
					alarmText.setText(week + sb.toString());
				} else {
					alarmText.setVisibility(View.GONE);
				}
				alarmText.requestLayout();
				alarmText.invalidate();
			}
		}
	}

	/**
	 * Pairs with the registration in the constructor; unregistering a receiver that is not
	 * registered throws IllegalArgumentException.
	 */
	public void unregisterTick() {
		context.unregisterReceiver(tickReceiver);
	}
	
	public static void emptyHook() {
	}

	/**
	 * The clock is 24-hour with zero padding: 7:05 shows as 07:05 and 23:40 stays 23:40.
	 */
	void updateTime() {
		time.setToNow();
		int hour = time.hour;
		int min = time.minute;
		
		if (clockText != null) {
			StringBuilder sb = new StringBuilder();
			if (hour < 10) {
				sb.append("0").append(hour);
			} else {
				sb.append(hour);
			}
			sb.append(":");
			if (min < 10) {
				sb.append("0").append(min);
			} else {
				sb.append(min);
			}
			clockText.setText(sb.toString());
		}

		if (dateText != null) {
			String format = ThemeUtils.settings.getDateFormat();

			// Both a missing format and the value "default" fall back to year-month-day.
			if (format == null) {
				format = "yyyy-MM-dd"; // default
			} else if (format != null && format.equals("default")) {
				format = "yyyy-MM-dd";
			}

			dateText.setText(ThemeUtils.formatCurrentDate(format, context));
		}
	}

	public void updateWeather() {
		if (cityText != null && tempText != null && rangeText != null) {

			String unit = "°F";

			float tempCurr = ThemeUtils.settings.getCurrTemp();
			float tempHigh = ThemeUtils.settings.getHighTemp();
			float tempLow = ThemeUtils.settings.getLowTemp();
			// && binds tighter than ||, so this means tempUnit == 2, or tempUnit == 0 with a
			// non-English language. Unit 0 with German converts; unit 0 with English, or unit 1,
			// keeps °F.
			if (tempUnit == 2 || tempUnit == 0
					&& !Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
				tempCurr = TemperatureUtil.toCelsius(tempCurr);
				tempHigh = TemperatureUtil.toCelsius(tempHigh);
				tempLow = TemperatureUtil.toCelsius(tempLow);
				unit = "°C";
			}

			if (ThemeUtils.settings.getCityName() != null
					&& ThemeUtils.settings.getCityName().trim()
					.length() > 0) {
				cityText.setVisibility(View.VISIBLE);
				cityText.setText(ThemeUtils.settings.getCityName());
			} else {
				cityText.setVisibility(View.GONE);
			}
			
			// The raw stored value, not the converted one, is tested, so a stored value of 10000
			// or more hides the row.
			if (ThemeUtils.settings.getCurrTemp() >= 10000) {
				tempText.setVisibility(View.GONE);
			} else {
				tempText.setVisibility(View.VISIBLE);
				// Adding 0.5 and casting rounds non-negative values half up, so 71.6 shows as 72.
				// Negative values truncate toward zero, so -3.7 shows as -3.
				tempText.setText((int) (tempCurr + 0.5f) + unit);
			}

			if (ThemeUtils.settings.getLowTemp() >= 10000
					|| ThemeUtils.settings.getHighTemp() >= 10000) {
				rangeText.setVisibility(View.GONE);
			} else {
				rangeText.setVisibility(View.VISIBLE);
				// Low comes first, then high, for example 12°C／21°C.
				rangeText.setText(
					(int) (tempLow + 0.5f) + unit +
					"／" + 
					(int) (tempHigh + 0.5f) + unit);
			}
		}
	}

}
