/*
 * Calls the helper library the way app code does and checks the outcomes. It covers VolleyManager
 * callbacks for a GET, a form POST and a missing path, and ImageLoaderUtils saving a data URL and
 * downloading over the network. It also covers LoadImgUtil showing a placeholder before the real
 * picture. Results arrive asynchronously, so each check waits on a recorded value or on the latest
 * toast.
 */
package com.belvoza.tomorrowmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Base64;
import android.widget.ImageView;

import com.belvoza.tomorrowmovies.net.Url;
import com.minofen.mylibrary.net.VolleyManager;
import com.minofen.mylibrary.util.Constant;
import com.minofen.mylibrary.util.ImageLoaderUtils;
import com.minofen.mylibrary.util.LoadImgUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The helper library's calls as a caller makes them: requests, picture downloads and display.
 */
public class HelperLibraryTest extends ServerTest {

    /**
     * Records which callback ran and with what text; call stays null until one runs, which is what
     * the waits poll.
     */
    static class Result implements VolleyManager.CallBack {
        String call, text;

        @Override public void onSuccess(String result) { call = "onSuccess"; text = result; }
        @Override public void onFails(String result) { call = "onFails"; text = result; }
        @Override public void onError(String error) { call = "onError"; text = error; }
    }

    @Test
    public void requestsDeliverTheBodyOrTheFailure() throws Exception {
        Result get = new Result(), post = new Result(), missing = new Result();
        new VolleyManager().startSocketThread(Url.HOME).addCallBack(get);
        Map<String, String> form = new HashMap<>();
        form.put("username", "nobody99");
        form.put("password", "secret9");
        new VolleyManager().startSocketThread(Url.LOGIN, form).addCallBack(post);
        new VolleyManager().startSocketThread(Url.HOME + "/none").addCallBack(missing);
        // All three requests are in flight together, so the wait covers each of them until it has
        // reported.
        waitFor(() -> get.call != null && post.call != null && missing.call != null);
        assertEquals("onSuccess", get.call);
        assertTrue(get.text.contains("hotVods"));
        // A refusal from the server still reaches onSuccess; the refusal appears only in the body
        // text.
        assertEquals("onSuccess", post.call);
        assertTrue(post.text.contains("用户不存在"));
        // A missing path reaches onError carrying 请求失败.
        assertEquals("onError", missing.call);
        assertEquals("请求失败", missing.text);
    }

    private static Bitmap square(int color) {
        // An 8 by 8 bitmap filled with one colour, which is enough to check a decoded pixel.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void picturesAreSavedFromDataAndDownloadedFromTheNetwork() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        square(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A data URL is saved at once, with no wait, under Constant.IMGPATH on external storage.
        ImageLoaderUtils.downLoadImage("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), "");
        File[] saved = new File(Environment.getExternalStorageDirectory(), Constant.IMGPATH).listFiles();
        // Expects exactly one file, so the folder must start empty.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // A network download writes an img_ file into the given folder and reports the result by
        // toast.
        ImageLoaderUtils.downLoadImage(Url.HOME, dir.getPath() + "/");
        waitFor(() -> "下载成功！".equals(ShadowToast.getTextOfLatestToast()));
        File[] downloaded = dir.listFiles((d, name) -> name.startsWith("img_"));
        assertEquals(1, downloaded.length);
        assertTrue(downloaded[0].length() > 0);
        // A missing picture reports 下载失败 instead.
        ImageLoaderUtils.downLoadImage(Url.HOME + "/none.jpg", dir.getPath() + "/");
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPictureShowsWithThePlaceholderUntilItLoads() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            square(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        LoadImgUtil.getImg("file://" + file.getPath(), view, R.drawable.placeholder_01);
        // The placeholder is already set when getImg returns, before the file has loaded.
        assertNotNull(view.getDrawable());
        // Blue at pixel (0, 0) tells the loaded picture apart from the placeholder.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == Color.BLUE);
    }
}
