package com.evrotia.goscreenlock.theme.sky.getjar.util;

/**
 * 天气设置实体类
 * 
 */
public final class WeatherSettings {
	/**
	 * Only setCityId and getCityId touch this field, so "city ID" and city name share one value.
	 */
	private String cityName;
	private int type;
	private float currTemp;
	private float highTemp;
	private float lowTemp;
	/**
	 * Despite its name, this is a boolean flag set by setCityFlag. It is not the city ID.
	 */
	private boolean cityId; // 城市判断标志位
	private boolean showNotification; // 通知栏标志位
	private boolean useCelsius; // 使用摄氏度标志位
	private boolean notify; // 通知标志位
	private boolean vibrate; // 震动标志位
	private boolean animated; // 动画标志位
	private int sortOrder;
	private int interval;
	private int brightness = 0;
	private int contrast;
	private int textSize;
	private int iconSize;
	private int layoutMode;
	private String unit;
	private String language;

	/**
	 * 获得城市ID 返回城市名称
	 * 
	 * @return 城市ID
	 */
	public String getCityId() {
		// Returns cityName, the field that setCityId writes.
		return cityName;
	}

	/**
     * 设置城市ID
     * 
     * @param cityName
     *            城市ID
     */
    public void setCityId(String cityName) {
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
	 * 是否使用摄氏度
	 * 
	 * @return true 使用，false 不使用
	 */
	public boolean isUseCelsius() {
		return useCelsius;
	}

	/**
	 * 设置使用摄氏度标志位
	 * 
	 * @param useCelsius
	 *            true 使用，false 不使用
	 */
	public void setUseCelsius(boolean useCelsius) {
		this.useCelsius = useCelsius;
	}

	/**
	 * 设置城市判断标志位
	 * 
	 * @param cityFlag
	 *            true 使用，false 不使用
	 */
	public void setCityFlag(boolean cityFlag) {
		this.cityId = cityFlag;
	}

	/**
	 * 获取温度单位
	 * 
	 * @return 温度单位
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * 设置温度单位参数
	 * 
	 * @param unit
	 *            单位比如 ℃
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * 设置通知标志位
	 * 
	 * @param notify
	 *            true 使用 false不使用
	 */
	public void setNotify(boolean notify) {
		this.notify = notify;
	}

	/**
	 * 设置震动标志位
	 * 
	 * @param vibrate
	 *            true 使用 false不使用
	 */
	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	/**
	 * 设置语言
	 * 
	 * @param language
	 *            语言
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * 获取通知栏显示标志位
	 * 
	 * @return true 显示， false不显示
	 */
	public boolean isShowNotification() {
		return showNotification;
	}

	/**
	 * 设置通知栏显示标志位
	 * 
	 * @param showNotification
	 *            true 显示， false不显示
	 */
	public void setShowNotification(boolean showNotification) {
		this.showNotification = showNotification;
	}

	/**
	 * 设置间隔
	 * 
	 * @param interval
	 *            值
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * 获取亮度
	 * 
	 * @return 亮度值
	 */
	public int getBrightness() {
		return brightness;
	}

	/**
	 * 设置亮度
	 * 
	 * @param brightness
	 *            亮度
	 */
	public void setBrightness(int brightness) {

		// Clamped to the range 0 to 99. For example, -5 becomes 0 and 150 becomes 99.
		if (brightness < 0) {
			this.brightness = 0;
		} else if (brightness > 99) {
			this.brightness = 99;
		} else {
			this.brightness = brightness;
		}

	}

	/**
	 * 获取对比度
	 * 
	 * @return 对比度
	 */
	public int getContrast() {
		return contrast;
	}

	/**
	 * 设置对比度
	 * 
	 * @param contrast
	 *            对比度
	 */
	public void setContrast(int contrast) {
		// Clamped to 0 to 99, the same way as brightness.
		if (contrast < 0) {
			this.contrast = 0;
		} else if (contrast > 99) {
			this.contrast = 99;
		} else {
			this.contrast = contrast;
		}
	}

	/**
	 * 设置字体
	 * 
	 * @param textSize
	 *            字体
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * 设置布局
	 * 
	 * @param layoutMode
	 *            布局
	 */
	public void setLayoutMode(int layoutMode) {
		this.layoutMode = layoutMode;
	}

	/**
	 * 获取图标大小
	 * 
	 * @return 图标大小
	 */
	public int getIconSize() {
		return iconSize;
	}

	/**
	 * 设置图标大小
	 * 
	 * @param iconSize
	 *            图表大小
	 */
	public void setIconSize(int iconSize) {
		this.iconSize = iconSize;
	}

	/**
	 * 获取动画状态
	 * 
	 * @return true打开动画标志位, false 不打开动画标志位
	 */
	public boolean isAnimated() {
		return animated;
	}

	/**
	 * 设置动画状态
	 * 
	 * @param animated
	 *            true打开动画标志位, false不打开动画标志位
	 */
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	/**
	 * 设置排序值
	 * 
	 * @param sortOrder
	 *            排序值
	 */
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

}
