package com.evrotia.goscreenlock.theme.sky.getjar.util;

/**
 * 天气设置实体类
 * 
 */
public final class WeatherSettings {
	private String cityName;
	private int type;
	private float currTemp;
	private float highTemp;
	private float lowTemp;
	private boolean displayDate; // 显示日期标志位
	private boolean vibrate; // 震动标志位
	private boolean weatherServiceOpened; // 天气服务已开启标志位
	private boolean lockSound; // 锁屏声音标志位
	private boolean unlockSound; // 解锁声音标志位
	private boolean fullScreen; // 全屏标志位
	private int musicMode;
	private int time24;
	private int missedCalls = 0;
	private int unreadSms;
	private int batteryState;
	private int lockBg;
	private int batteryLevel;
	private String dateFormat;
	private String name;

	/**
	 * 获得城市名称
	 * 
	 * @return 城市名称
	 */
	public String getCityName() {
		return cityName;
	}

	/**
     * 设置城市名称
     * 
     * @param cityName
     *            城市名称
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

	/**
	 * 获得天气类型
	 * 
	 * @return 天气类型
	 */
	public int getType() {
		return type;
	}

	/**
	 * 设置天气类型
	 * 
	 * @param type
	 *            天气类型
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 获得当前温度
	 * 
	 * @return 当前温度
	 */
	public float getCurrTemp() {
		return currTemp;
	}

	/**
	 * 设置当前温度
	 * 
	 * @param currTemp
	 *            当前温度
	 */
	public void setCurrTemp(float currTemp) {
		this.currTemp = currTemp;
	}

	/**
	 * 获得最高温度
	 * 
	 * @return 最高温度
	 */
	public float getHighTemp() {
		return highTemp;
	}

	/**
	 * 设置最高温度
	 * 
	 * @param highTemp
	 *            最高温度
	 */
	public void setHighTemp(float highTemp) {
		this.highTemp = highTemp;
	}

	/**
	 * 获得最低温度
	 * 
	 * @return 最低温度
	 */
	public float getLowTemp() {
		return lowTemp;
	}

	/**
	 * 设置最低温度
	 * 
	 * @param lowTemp
	 *            最低温度
	 */
	public void setLowTemp(float lowTemp) {
		this.lowTemp = lowTemp;
	}

	/**
	 * 天气服务是否已开启
	 * 
	 * @return true 已开启，false 未开启
	 */
	public boolean isWeatherServiceOpened() {
		return weatherServiceOpened;
	}

	/**
	 * 设置天气服务已开启标志位
	 * 
	 * @param weatherServiceOpened
	 *            true 已开启，false 未开启
	 */
	public void setWeatherServiceOpened(boolean weatherServiceOpened) {
		this.weatherServiceOpened = weatherServiceOpened;
	}

	/**
	 * 设置显示日期标志位
	 * 
	 * @param displayDate
	 *            true 使用，false 不使用
	 */
	public void setDisplayDate(boolean displayDate) {
		this.displayDate = displayDate;
	}

	/**
	 * 获取日期格式
	 * 
	 * @return 日期格式
	 */
	public String getDateFormat() {
		return dateFormat;
	}

	/**
	 * 设置日期格式
	 * 
	 * @param dateFormat
	 *            格式比如 yyyy-MM-dd
	 */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * 设置锁屏声音标志位
	 * 
	 * @param lockSound
	 *            true 使用 false不使用
	 */
	public void setLockSound(boolean lockSound) {
		this.lockSound = lockSound;
	}

	/**
	 * 设置解锁声音标志位
	 * 
	 * @param unlockSound
	 *            true 使用 false不使用
	 */
	public void setUnlockSound(boolean unlockSound) {
		this.unlockSound = unlockSound;
	}

	/**
	 * 设置名称
	 * 
	 * @param name
	 *            名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取震动标志位
	 * 
	 * @return true 震动， false不震动
	 */
	public boolean isVibrate() {
		return vibrate;
	}

	/**
	 * 设置震动标志位
	 * 
	 * @param vibrate
	 *            true 震动， false不震动
	 */
	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	/**
	 * 设置24小时制
	 * 
	 * @param time24
	 *            值
	 */
	public void setTime24(int time24) {
		this.time24 = time24;
	}

	/**
	 * 获取未接来电数
	 * 
	 * @return 未接来电数
	 */
	public int getMissedCalls() {
		return missedCalls;
	}

	/**
	 * 设置未接来电数
	 * 
	 * @param missedCalls
	 *            未接来电数
	 */
	public void setMissedCalls(int missedCalls) {

		// Clamped to the range 0 to 99. For example, -5 becomes 0 and 150 becomes 99.
		if (missedCalls < 0) {
			this.missedCalls = 0;
		} else if (missedCalls > 99) {
			this.missedCalls = 99;
		} else {
			this.missedCalls = missedCalls;
		}

	}

	/**
	 * 获取未读短信数
	 * 
	 * @return 未读短信数
	 */
	public int getUnreadSms() {
		return unreadSms;
	}

	/**
	 * 设置未读短信数
	 * 
	 * @param unreadSms
	 *            未读短信数
	 */
	public void setUnreadSms(int unreadSms) {
		// Clamped to 0 to 99, the same way as missed calls.
		if (unreadSms < 0) {
			this.unreadSms = 0;
		} else if (unreadSms > 99) {
			this.unreadSms = 99;
		} else {
			this.unreadSms = unreadSms;
		}
	}

	/**
	 * 设置电池状态
	 * 
	 * @param batteryState
	 *            电池状态
	 */
	public void setBatteryState(int batteryState) {
		this.batteryState = batteryState;
	}

	/**
	 * 设置电池电量
	 * 
	 * @param batteryLevel
	 *            电池电量
	 */
	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}

	/**
	 * 获取锁屏背景设置
	 * 
	 * @return 锁屏背景设置
	 */
	public int getLockBg() {
		return lockBg;
	}

	/**
	 * 设置锁屏背景设置
	 * 
	 * @param lockBg
	 *            锁屏背景设置
	 */
	public void setLockBg(int lockBg) {
		this.lockBg = lockBg;
	}

	/**
	 * 是否全屏
	 * 
	 * @return true全屏, false 不全屏
	 */
	public boolean isFullScreen() {
		return fullScreen;
	}

	/**
	 * 设置全屏状态
	 * 
	 * @param fullScreen
	 *            true全屏, false不全屏
	 */
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	/**
	 * 设置音乐模式
	 * 
	 * @param musicMode
	 *            音乐模式
	 */
	public void setMusicMode(int musicMode) {
		this.musicMode = musicMode;
	}

}
