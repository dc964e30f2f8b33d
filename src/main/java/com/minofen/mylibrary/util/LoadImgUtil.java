package com.minofen.mylibrary.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class LoadImgUtil {
    /**
     * 根据url得到相应的图片
     *
     * @param url
     */
    public static void getImg(String url, ImageView imageView, int placeholder) {
        // placeholder is the single drawable used for the loading, empty-URI and failure states.
        // RGB_565 and power-of-2 sampling lower memory use, and each load waits 1000 ms before it
        // starts.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(placeholder)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(placeholder) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 是否緩存都內存中
                .cacheOnDisk(true)// 是否緩存到sd卡上
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(1000)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        // Requires ImageLoader to be initialised first, as BossUtil.init does.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

}
