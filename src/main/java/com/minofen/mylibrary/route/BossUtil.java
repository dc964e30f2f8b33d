/*
 * Initializes the library's helpers with one context: the default Universal Image Loader
 * configuration, then the static contexts of the toast, Volley, density, image download and
 * loading dialog utilities. Call it before using any of them.
 */
package com.minofen.mylibrary.route;

import android.content.Context;

import com.minofen.mylibrary.net.VolleyManager;
import com.minofen.mylibrary.util.DensityUtil;
import com.minofen.mylibrary.util.ImageLoaderUtils;
import com.minofen.mylibrary.util.LoadDialog;
import com.minofen.mylibrary.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BossUtil {
    public static void init(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        ToastUtils.init(context);
        VolleyManager.init(context);
        DensityUtil.init(context);
        ImageLoaderUtils.init(context);
        LoadDialog.init(context);
    }

}
