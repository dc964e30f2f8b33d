/*
 * Base screen for the app's activities, and also the in-app updater. onCreate creates the loading
 * dialog, runs the beforesetview hook, sets the layout when setLayoutResID is nonzero, binds views
 * with ButterKnife, configures the shared static AppUpdater and only then calls the subclass init.
 * The MvpView callbacks show or hide the loading dialog, and error and empty results show a toast.
 * The update button starts a background task. It reads the apk url from the changelog JSON, has
 * DownloadManager save the apk in the app's external downloads folder and polls its progress into
 * a ProgressDialog. A completion receiver checks that the apk is signed like the installed app
 * before it opens the installer and finishes the activity.
 */
package com.belvoza.tomorrowmovies.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minofen.mylibrary.mvpview.MvpView;
import com.minofen.mylibrary.util.DensityUtil;
import com.minofen.mylibrary.util.LoadingDialog;
import com.minofen.mylibrary.util.ToastUtils;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.belvoza.tomorrowmovies.BuildConfig;
import com.belvoza.tomorrowmovies.R;
import com.belvoza.tomorrowmovies.util.JsonReader;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;

public abstract class BaseActivity extends PermissionActivity implements MvpView {
    private Unbinder mUnbinder;
    /**
     * Static, so each onCreate of any subclass replaces it with an updater bound to the activity
     * being created.
     */
    public static AppUpdater appUpdater;
    /**
     * Created in onCreate, and shown and hidden only through showLoadingDialog and
     * hideLoadingDialog.
     */
    private Dialog dialog;

    /**
     * Layout passed to setContentView; returning 0 skips setContentView. It is called twice in
     * onCreate, so it should return the same value each time.
     */
    protected abstract int setLayoutResID();

    /**
     * Called last in onCreate, so bound views, the loading dialog and appUpdater are all ready
     * when it runs.
     */
    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before beforesetview and init, so both of them may already show it.
        dialog = LoadingDialog.createLoadingDialog(this);
        // Runs before setContentView, so window flags a subclass sets there (DouBanActivity sets
        // fullscreen) apply before the content is inflated.
        beforesetview();
        if (setLayoutResID() != 0) {
            setContentView(setLayoutResID());
        }
        // Binding must follow setContentView; before that, the annotated views are not in the
        // window's hierarchy.
        mUnbinder = ButterKnife.bind(this);
        initUpdate();
        init(savedInstanceState);
    }

    /**
     * Only configures the updater; no check is started here. Update data is read as JSON from
     * CHANGE_LOG_JSON, which a system property can override.
     */
    private void initUpdate() {
        appUpdater = new AppUpdater(this);
        appUpdater.setDisplay(Display.DIALOG);
        appUpdater.setUpdateFrom(UpdateFrom.JSON);
        appUpdater.setUpdateJSON(BuildConfig.CHANGE_LOG_JSON);
        appUpdater.setTitleOnUpdateAvailable("明日影视");
        appUpdater.setContentOnUpdateAvailable("明日影视，请更新最新版本，更快捷观看！");
        appUpdater.setTitleOnUpdateNotAvailable("稍后更新！");
        appUpdater.setContentOnUpdateNotAvailable("稍后再检查更新！");
        appUpdater.setButtonUpdate("现在更新！");
        // Replaces the library's own update button action with the download-and-install flow of
        // UpdateButtonClickListener.
        appUpdater.setButtonUpdateClickListener(new UpdateButtonClickListener(this));
        appUpdater.setButtonDismiss("稍后更新！");
        appUpdater.setButtonDoNotShowAgain(null);
        appUpdater.setIcon(R.drawable.ic_launcher); // Notification icon
        appUpdater.setCancelable(true);
    }

    /**
     * Applies only on API 23 and above, where runtime permissions exist. It asks for write access
     * with request code 100 only if that permission is not yet granted.
     */
    private void checkPermits() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(mPermissionList, 100);
            }
        }
    }

    /**
     * Empty hook; subclasses override it to change the window before the layout is set.
     */
    protected void beforesetview() {

    }

    @Override
    public void showLoadingDialog(String msg) {
        // The isShowing guard keeps a second call from re-showing the dialog and restarting the
        // spinner. The spinner's old animation is cleared before a new one starts.
        if (dialog != null && !dialog.isShowing()) {
            ImageView spinner = dialog.findViewById(R.id.img);
            spinner.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
            spinner.startAnimation(animation);
            dialog.show();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void showLoadingDialog() {
        if (dialog != null && !dialog.isShowing()) {
            ImageView spinner = dialog.findViewById(R.id.img);
            spinner.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
            spinner.startAnimation(animation);
            dialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing when the dialog is null or already hidden, so error paths can call it
        // without checking.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        // The spinner is hidden first so the toast is not left under it; a null msg hides the
        // spinner but shows no toast.
        hideLoadingDialog();
        if (msg != null)
            ToastUtils.showMessage(msg);
    }

    @Override
    public void showEmpty(String msg) {
        hideLoadingDialog();
        if (msg != null)
            ToastUtils.showMessage(msg);
    }

    @Override
    public void showSuccess(Object msg) {

    }

    @Override
    public void setToolbar(int iconID, int titleID) {

    }

    @Override
    public void setToolbar(int iconID, String title) {

    }

    public void toast(String msg) {
    ToastUtils.showMessage(msg);
    }

    /**
     * Overload that launches an activity from its class alone, with no extras.
     */
    public void startActivity(Class c) {
        Intent intent = new Intent(this, c);
        startActivity(intent);
    }

    /**
     * On API 19 and above the status bar turns translucent and content draws under it. The layout
     * must then contain a LinearLayout with id statusbar, which is sized to the status bar height
     * and painted with resId.
     */
    public void setStatusBar(int resId) {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout ll = findViewById(R.id.statusbar);
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.getStatusBarHeight()));
            ll.setBackgroundResource(resId);
        }
    }

    /**
     * On API 23 and above, setSystemUiVisibility replaces every UI flag. Passing false sets 0,
     * which also clears any other flags on the decor view.
     */
    public void setStatusTxtColor(boolean isBlack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (isBlack) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏中字体颜色为黑色
            } else {
                window.getDecorView().setSystemUiVisibility(0);//设置状态栏中字体颜色为白色
            }
        }
    }

    /**
     * Inner class, so it can call the enclosing activity's checkPermits and finish.
     */
    public class UpdateButtonClickListener implements DialogInterface.OnClickListener {
        Context context;
        ProgressDialog progressDialog;

        public UpdateButtonClickListener(Context c) {
            context = c;
            // One ProgressDialog per listener, reused on every click.
            progressDialog = new ProgressDialog(context);
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            checkPermits();
            progressDialog.setMessage("Downloading app");
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            // An empty number format hides the byte-count text, so only the percentage shows.
            progressDialog.setProgressNumberFormat("");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            // Each click starts a new AsyncTask; onPreExecute shows the dialog on the UI thread
            // before the work starts.
            new DownloadFile().execute();
        }

        /**
         * Returns true only if the archive parses, has at least one signature, names this app's
         * package and has a signature array equal, element by element and in order, to the
         * installed one. If the installed package is not found, it returns false.
         */
        private boolean hasSameSigner(Context ctx, String apkPath) {
            try {
                PackageManager pm = ctx.getPackageManager();
                PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
                PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
                return archive != null && archive.signatures != null && archive.signatures.length > 0
                        && ctx.getPackageName().equals(archive.packageName)
                        && Arrays.equals(archive.signatures, installed.signatures);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Maps the cursor's status column to a message; any status outside the five known ones
         * gets the fallback text.
         */
        private String statusMessage(Cursor c) {
            String msg = "";
            switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                case DownloadManager.STATUS_FAILED:
                    msg = "Download failed!";
                    break;
                case DownloadManager.STATUS_PAUSED:
                    msg = "Download paused!";
                    break;
                case DownloadManager.STATUS_PENDING:
                    msg = "Download pending!";
                    break;
                case DownloadManager.STATUS_RUNNING:
                    msg = "Download in progress!";
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    msg = "Download complete!";
                    break;
                default:
                    msg = "Download is nowhere in sight";
                    break;
            }
            return (msg);
        }

        private class DownloadFile extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... params) {

                // Holds 0 until enqueue returns the real id further down.
                long downloadID = 0;
                String url_download = "";
                try {
                    // Takes the "url" field of the changelog JSON. An IOException or JSONException
                    // is only printed, and url_download stays empty.
                    url_download = JsonReader.readJsonFromUrl(BuildConfig.CHANGE_LOG_JSON).get("url").toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no url there is nothing to download, so the progress dialog closes.
                if (url_download.isEmpty()) {
                    progressDialog.dismiss();
                    return null;
                }

                final Uri apk_uri = Uri.parse(url_download);

                // Puts the apk at a fixed name inside the app-specific external downloads folder,
                // so each update reuses the same path, which the receiver later reads back through
                // dest.
                String destination = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
                destination += "/";
                String fileName = "tomorrowapp.apk";
                destination += fileName;
                // This file URI is both the DownloadManager destination and, below API 24, the
                // data given to the installer.
                final Uri uri = Uri.parse("file://" + destination);
                final String dest = destination;

                //Delete the file if it exists
                File file = new File(destination);
                // Removing an older apk first means the path the receiver checks and installs
                // holds this download.
                if (file.exists())
                    file.delete();

                //Save the downloaded app to storage in Downloads
                final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(apk_uri);
                request.setMimeType("application/vnd.android.package-archive");
                // Either Wi-Fi or mobile data may be used, but not while roaming.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                request.setTitle("Downloading app");
                request.setDescription("Please wait while downloading the updated app");
                // The notification stays visible while downloading and remains after completion.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.allowScanningByMediaScanner();
                request.setDestinationUri(uri);

                final long finalDownloadID = downloadID;
                // Registered before enqueue, so the completion broadcast cannot arrive before
                // there is a listener.
                final BroadcastReceiver onComplete = new BroadcastReceiver() {
                    public void onReceive(Context context, Intent intent) {

                        // An apk whose signer or package name differs from the installed app is
                        // never handed to the installer. The receiver just unregisters and leaves
                        // the file in place.
                        if (!hasSameSigner(context, dest)) {
                            context.unregisterReceiver(this);
                            return;
                        }

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            File outPutFile = new File(dest);
                            Uri data = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", outPutFile);
                            Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                            // The read grant lets the installer open the content URI, which it has
                            // no other access to.
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            install.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                            install.setData(data);
                            context.startActivity(install);
                            context.unregisterReceiver(this);
                            // Closes the enclosing activity once the installer has been started.
                            finish();
                        } else {

                            Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            install.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                            // The MIME type comes from DownloadManager for the id carried by the
                            // completion broadcast.
                            install.setDataAndType(uri, downloadManager.getMimeTypeForDownloadedFile(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, finalDownloadID)));
                            context.startActivity(install);
                            context.unregisterReceiver(this);

                            finish();
                        }

                    }
                };
                //register receiver for when .apk download is complete
                context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                // The id returned here is the one the polling loop queries.
                downloadID = downloadManager.enqueue(request);

                boolean downloading = true;

                // Polls the download on the background thread. The loop exits once the status
                // reads successful or failed, or the download is gone.
                while (downloading) {

                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadID);

                    Cursor cursor = downloadManager.query(q);
                    // If the row is gone (download removed) or the status is FAILED, the loop ends
                    // and the dialog closes.
                    if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        cursor.close();
                        progressDialog.dismiss();
                        break;
                    }
                    int bytes_downloaded = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    // On success, the loop still finishes this pass, so the bar gets its last
                    // value before the loop stops.
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        downloading = false;
                        progressDialog.dismiss();
                    }

                    // The 100L forces long arithmetic, so bytes times 100 cannot overflow int for
                    // files over about 21 MB. For example, 5,000,000 of 20,000,000 bytes gives
                    // 500,000,000 / 20,000,000 = 25.
                    final int dl_progress = (int) (bytes_downloaded * 100L / bytes_total);
                    progressDialog.setProgress(dl_progress);
                    cursor.close();
                }
                return null;
            }

            /**
             * Runs on the UI thread before doInBackground, so the bar is visible for the whole
             * polling loop.
             */
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }
    }
}
