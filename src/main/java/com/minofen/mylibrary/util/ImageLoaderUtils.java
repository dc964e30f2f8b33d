/*
 * Saves an image given either as a PNG data URI or as an http address. A data URI is decoded to a
 * bitmap and handed to Util.saveBitmap. An http address is downloaded with FinalHttp into a
 * timestamped file, then added to the media store and announced to the media scanner. init must
 * set the context first.
 */
package com.minofen.mylibrary.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class ImageLoaderUtils {
    private static Context context;

    public static void init(Context context1) {
        context = context1;
    }

    /**
     * 启动下载
     *
     * @param url http://123.jpg
     */
    public static void downLoadImage(String url, final String destFileDir) {
        Log.e("url", ">>>>url:" + url);
        // url must be non-null; a value with neither prefix is ignored without notice.
        if (url.startsWith("data:image/png;base64,")) {
            // The prefix is 22 characters long, so substring(22) leaves only the base64 data;
            // destFileDir is not used in this branch.
            Bitmap bitmap = Util.base64ToBitmap(url.substring(22));
            Util.saveBitmap(bitmap, "img_" + System.currentTimeMillis(), context);
        } else if (url.startsWith("http")) {
            FinalHttp finalHttp = new FinalHttp();
            // destFileDir is joined without a separator, so it must end with one: "/sdcard/pics/"
            // and time 1700 give "/sdcard/pics/img_1700.jpg".
            final String imgName = "img_" + System.currentTimeMillis() + ".jpg";
            finalHttp.download(url, destFileDir + imgName, new AjaxCallBack<File>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                }

                @Override
                public void onSuccess(File t) {
                    super.onSuccess(t);
                    ToastUtils.showMessage("下载成功！");
                    try {
                        // A FileNotFoundException is only printed, and the scan broadcast below
                        // still goes out.
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), t.getAbsolutePath(), imgName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 最后通知图库更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + destFileDir + imgName)));

                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    ToastUtils.showMessage("下载失败");
                }
            });
        }
    }
}
