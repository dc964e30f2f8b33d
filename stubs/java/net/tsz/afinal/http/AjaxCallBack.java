package net.tsz.afinal.http;

/**
 * Stand-in for afinal's AjaxCallBack (afinal is not served here): what a download reports, on the
 * main thread.
 */
public class AjaxCallBack<T> {
    public void onStart() {
    }

    /**
     * afinal sets how often this is called with progress(boolean, int).
     */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
