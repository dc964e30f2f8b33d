/*
 * Builds the server endpoint strings once, when the class is loaded. Each one joins the base
 * address, a path and, for most of them, a version query parameter taken from the app's version
 * code. Many constants end in '=' or '&', so callers append a value or further name=value pairs
 * directly, for example GETTYPE + pid or RECOMMEND + "page=0&pageSize=20". Because the values are
 * static finals, they keep the base address and version seen at class load.
 */
package com.belvoza.tomorrowmovies.net;

import com.belvoza.tomorrowmovies.util.AppUtil;

/**
 * 网络请求路径
 */
public class Url {

    /**
     * HOME, TOP_CONTENT, LOGIN, REGISTER and VOD_AD have no version parameter; every other
     * constant carries one.
     */
    public static final String HOME = getBaseUrl() + "/getHome";
    public static final String GETTYPE = getBaseUrl() + "/getType?version=" + getVersion() + "&pid=";
    public static final String GETVOD = getBaseUrl() + "/getVodWithPage?version=" + getVersion() + "&d_type=";
    public static final String GET_DOUBAN_VOD = getBaseUrl() + "/getVodByPid?version=" + getVersion() + "&pid=";
    public static final String GETVODBEAN = getBaseUrl() + "/getVodById?version=" + getVersion() + "&d_id=";
    public static final String SEARCH = getBaseUrl() + "/search?version=" + getVersion() + "&keys=";
    /**
     * This ends with no separator; SearchPresenter sends keys, page and pageSize for it as a POST
     * form body instead.
     */
    public static final String SEARCH_BY_HANZI = getBaseUrl() + "/searchForHanZi?version=" + getVersion();
    public static final String GET_TODAY_UP = getBaseUrl() + "/getTodayUp?version=" + getVersion() + "&";
    public static final String RECOMMEND = getBaseUrl() + "/recommend?version=" + getVersion() + "&";
    public static final String DOUBAN = getBaseUrl() + "/douban?version=" + getVersion() + "&";
    public static final String FILTER = getBaseUrl() + "/filter?version=" + getVersion();
    public static final String GET_TV_LIST = getBaseUrl() + "/getAllTV?version=" + getVersion();
    public static final String STARS = getBaseUrl() + "/getStars?version=" + getVersion() + "&";
    public static final String FILTER_STARS = getBaseUrl() + "/filterStars?version=" + getVersion();
    public static final String GET_STARS_BY_HANZI = getBaseUrl() + "/getStarsByHanzi?version=" + getVersion();
    public static final String STAR_FILMS = getBaseUrl() + "/getStarFilm?version=" + getVersion();
    public static final String TOP_CONTENT = getBaseUrl() + "/getTopContent";
    public static final String LOGIN = getBaseUrl() + "/login";
    public static final String REGISTER = getBaseUrl() + "/register";
    public static final String GET_STORE = getBaseUrl() + "/getStoreVod?version=" + getVersion() + "&";
    /**
     * These two end at "userID=", so the user id must be appended before any further parameters.
     */
    public static final String STORE_VOD = getBaseUrl() + "/storeVod?version=" + getVersion() + "&userID=";
    public static final String CANCEL_STORE_VOD = getBaseUrl() + "/cancelStoreVod?version=" + getVersion() + "&userID=";
    public static final String VOD_AD = getBaseUrl() + "/getVodAD";


    /**
     * Turns the version code into a string by concatenation, e.g. code 12 gives "12".
     */
    public static String getVersion() {
        return AppUtil.getVersionCode() + "" ;
    }

    /**
     * This is the shared prefix of every endpoint, so changing it moves all requests. The system
     * property tomorrowmovies.api sets it (runs and tests point it at the stand-in server).
     */
    protected static String getBaseUrl() {
        // Only the property value present when the constants above are built affects them.
        return System.getProperty("tomorrowmovies.api", "https://api.movies.example/TomorrowMovies");
    }
}
