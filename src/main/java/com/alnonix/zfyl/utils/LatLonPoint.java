package com.alnonix.zfyl.utils;

/**
 * 地图用到参数类
 */
public class LatLonPoint {
}
