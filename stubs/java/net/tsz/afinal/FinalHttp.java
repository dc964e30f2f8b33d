package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for afinal's FinalHttp (afinal is not served here): download() writes the URL's body
 * to the file in the background and reports onStart, onLoading, then onSuccess or onFailure on
 * the main thread.
 */
public class FinalHttp {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing here, where afinal returns an HttpHandler that can stop the download.
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    final long count = conn.getContentLength();
                    long current = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            current += n;
                        }
                    }
                    final long done = current;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // onLoading is called once here, after the whole body is written,
                            // while afinal reports progress repeatedly during the download.
                            callBack.onLoading(count, done);
                            callBack.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, 0, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
