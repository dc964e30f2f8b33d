/*
 * Keeps favorite channels as TvBean rows through LitePal and matches rows by d_id, so different
 * objects for the same channel count as one favorite.
 */
package com.belvoza.tomorrowmovies.util;

import com.belvoza.tomorrowmovies.bean.TvBean;

import java.util.List;

import org.litepal.LitePal;

public class DBUtil {

    /**
     * 频道是否收藏
     */
    public static boolean isTVStore(TvBean data) {
        return LitePal.where("d_id = ?", data.getD_id() + "").count(TvBean.class) > 0;
    }

    /**
     * 完成收藏
     */
    public static void addTVStore(TvBean data) {
        // Clears the highlight flag so the row is not saved as selected.
        data.setSelect(false);
        data.save();
    }

    /**
     * 取消收藏
     */
    public static void delTVStore(TvBean data) {
        LitePal.deleteAll(TvBean.class, "d_id = ?", data.getD_id() + "");
    }

    /**
     * 获取所有收藏频道
     */
    public static List<TvBean> getAllTVStore(){
        return  LitePal.findAll(TvBean.class);
    }

}
