/*
 * Shared constants: resource keys, a base address, preference file name, picture folder, broadcast
 * action and the three message codes.
 */
package com.minofen.mylibrary.util;

public class Constant {
    /**
     * 项目网络地址
     */
    public static final String IMAGE_URL = "image";
    public static final String IMAGE_URL_ALL = "images";

    public static final String BASE_URL = "http://news.sina.com.cn/";

    public static final String USER = "user";

    /**
     * The three codes must stay distinct, because VolleyManager's handler switches on them to
     * choose the callback.
     */
    public static final int SUCCESS = 65455;// 正确
    public static final int FAILS = 65456;// 错误
    public static final int ERROR = 65457;// 异常

    /**
     * 配置文件的名字
     */
    public static final String SHARED_PREFERENCE_NAME = "client_preferences";

    //   SDCard/JingWuTong/Pictures
    public static final String IMGPATH = "/JingWuTong/Pictures";

    //广播类型
    public static final String INTENT_FILTER = "hahaniha";

}
