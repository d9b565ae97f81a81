package com.evrotia.goscreenlock.theme.sky.getjar.util;

/**
 * 天气信息实体类
 * 
 */
public final class WeatherInfo {

    private String cityId;// 城市ID
    private String cityName;// 城市名称
    private int weatherType;// 天气类型
    private float currTemp;// 当前温度
    private float highTemp;// 最高温度
    private float lowTemp;// 最低温度
    /**
     * Epoch milliseconds when the reading was made. WeatherHandler compares it with the current
     * time to decide whether to skip a fetch within the hour.
     */
    private long buildTime;

    /**
     * 获取构造时间
     * 
     * @return 构造时间
     */
    public long getBuildTime() {
        return buildTime;
    }

    /**
     * 设置构造时间
     * 
     * @param buildTime
     *            构造时间
     */
    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    /**
     * 获取城市ID
     * 
     * @return 城市ID
     */
    public String getCityId() {
        return cityId;
    }

    /**
     * 设置城市ID
     * 
     * @param cityId
     *            城市ID
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * 获取城市名称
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
     * 获取天气类型
     * 
     * @return 天气类型
     */
    public int getWeatherType() {
        return weatherType;
    }

    /**
     * 设置天气类型
     * 
     * @param weatherType
     *            天气类型
     */
    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    /**
     * 获取当前温度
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
     * 获取最高温度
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
     * 获取最低温度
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

    @Override
    public String toString() {
        // The text labels use the older "WeatherDataBean" field names, not the current field
        // names.
        return "WeatherDataBean [mCityId=" + cityId + ", mCityName=" + cityName + ", mWeatherType="
                + weatherType + ", mWeatherCurrT=" + currTemp + ", mWeatherHighT=" + highTemp
                + ", mWeatherLowT=" + lowTemp + ", mBuildTime=" + buildTime + "]";
    }

}
