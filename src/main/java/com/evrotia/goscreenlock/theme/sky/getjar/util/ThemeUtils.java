/*
 * Static helpers and shared display state for the theme. Screen size, density and status-bar
 * height start at defaults and are overwritten by initDensity and loadStatusBarHeight, so dp2px
 * uses density 1 until initDensity has run. Other helpers resolve drawables by name, format
 * today's date, broadcast an unlock request and vibrate once.
 */
package com.evrotia.goscreenlock.theme.sky.getjar.util;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.evrotia.goscreenlock.theme.sky.getjar.DateFormatter;

import java.lang.reflect.Field;
import java.util.Date;

public final class ThemeUtils {
    public static int screenWidth = 480;
    public static int screenHeight = 800;

    /**
     * Stays 1 until initDensity runs, so dp2px maps dp to px one to one until then.
     */
    public static float density = 1;
    public static int statusBarHeight = 25;
    public static WeatherSettings settings = null;

    public static void initDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * density + 0.5f);
    }

    public static int getDrawableId(Context context, String resName) {
        // Returns 0 when this package has no drawable of that name.
        return context.getResources().getIdentifier(
                context.getPackageName() + ":drawable/" + resName, null, null);
    }

    public static String formatCurrentDate(String datePattern, Context context) {
        return DateFormatter.format(datePattern, new Date(), context).toString();
    }

    public static void loadStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        try {
            // Reads the internal status_bar_height resource id by reflection and then converts it
            // to pixels. Any failure on the way keeps the default of 25.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建广播， 发送解锁广播
     * 
     * @param context
     *            上下文
     * @param action
     *            跳转action
     */
    public static void sendUnlockBroadcast(Context context, String action) {
        Intent intent = new Intent("com.evrotia.goscreenlock.unlock");
        intent.putExtra("theme", context.getPackageName());
        if (null != action) {
            // type is 1 when an action is passed and 0 for a plain unlock. pkgname and classname
            // are always sent as null.
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("type", 0);
        }

        intent.putExtra("action", action);
        intent.putExtra("pkgname", (String) null);
        intent.putExtra("classname", (String) null);
        context.sendBroadcast(intent);
    }
    
    /**
     * 震动（等待50毫秒后震动50毫秒，不重复）
     * 
     * @param ctx
     *            上下文
     */
    public static void vibrate(Context ctx) {
        Vibrator vibrator = (Vibrator) ctx
                .getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = { 50, 50 };
        vibrator.vibrate(pattern, -1);
    }

}
