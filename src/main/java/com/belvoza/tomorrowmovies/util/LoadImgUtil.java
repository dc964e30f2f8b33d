/*
 * Offers three ways to load an image URL into an ImageView. The first uses Universal Image Loader
 * with memory and disk caching, the second uses Glide with both caches off, and the third uses
 * Universal Image Loader with caching off and a one-second delay. The two Universal Image Loader
 * paths show the placeholder while loading, for an empty URI and on failure, and need ImageLoader
 * to be configured before getInstance is used.
 */
package com.belvoza.tomorrowmovies.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvoza.tomorrowmovies.application.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class LoadImgUtil {

    public static void getImg(String url, ImageView imgV, int placeholder) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(placeholder)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(placeholder)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)//设置图片以如何的编码方式显示
                .build();
        ImageLoader.getInstance().displayImage(url, imgV, options);
    }

    public static void getImgNoCache(String url, ImageView imgv, int placeholder) {
        // Using the application context ties the request to the app's lifetime rather than an
        // activity's, and with both caches off every call fetches the image again.
        Glide.with(App.getInstance()).load(url).skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(placeholder).into(imgv);
    }

    public static void getImgNoCacheDelayed(String url, ImageView imgV, int placeholder) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(placeholder)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(placeholder)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(false)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(false)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(1000)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)//设置图片以如何的编码方式显示
                .build();
        ImageLoader.getInstance().displayImage(url, imgV, options);
    }

}
