/*
 * Shows an update dialog with a version and release notes. A tap on download streams the APK from
 * url into a file in external storage on a background thread, with progress shown in a progress
 * bar. initView, run from onCreate, must come first, since it finds the views and sets apkSaveFile
 * from url. onStartDownload posts progress, completion and failure back to the UI thread, and
 * install hands the saved file to the package installer.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.R;
import app.common.util.ToastUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载弹窗
 */
public class DownloadDialog extends Dialog {
    //版本号信息
    public String version;
    //版本升级信息
    public String content;
    //下载地址
    public String url;
    //下载按钮
    public TextView downloadButton;
    //关闭按钮
    public TextView closeButton;
    public ProgressBar progressBar;
    public LinearLayout loadingLayout;
    public Activity activity;
    public String showClose;
    public File apkSaveFile;

    public DownloadDialog(Activity context, String version, String content, String url, String showClose) {
        super(context, R.style.dialog);
        activity = context;
        this.version = version;
        this.content = content;
        this.showClose = showClose;
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_down);
        // Back presses and outside taps don't close it; only the close button or the end of a
        // download does.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initView();
    }


    public final void initView() {
        downloadButton = findViewById(R.id.tv_next);
        closeButton = findViewById(R.id.tv_next_pre);
        TextView versionView = findViewById(R.id.tv_dialog_statute);
        TextView contentView = findViewById(R.id.tv_dialog_version);
        TextView titleView = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progressBar);
        loadingLayout = findViewById(R.id.loadingLayout);
        versionView.setText("V" + version);
        contentView.setText(content);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        int end = url.lastIndexOf("/");
        // The file name is whatever follows the last slash, so a url ending in /files/app-2.1.apk
        // gives app-2.1.apk; a url with no slash gives the whole url, since lastIndexOf returns
        // -1.
        String apkName = url.substring(end + 1, url.length());
        apkSaveFile = new File(Environment.getExternalStorageDirectory() + "/acmeapp/" + apkName);
        // Removes any file or folder already at the save path before a new download writes there.
        deleteFile(apkSaveFile);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String path = activity.getFilesDir().getAbsolutePath() + "/acmeapp/acmeapp.apk";
            File file = new File(path);
        } else {
            ToastUtils.showLong("SDCard不存在或者写保护");
        }
        // Only the exact text "false" shows the close button; any other value, null included,
        // hides it.
        if ("false".equals(showClose)) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showLong("开始下载");
                progressBar.setVisibility(View.VISIBLE);
                // The progress bar replaces the loading layout before the thread starts, so
                // progress updates land on a visible bar.
                loadingLayout.setVisibility(View.GONE);
                onStartDownload();
            }
        });
    }

    /**
     * Removes a file, or a folder with all its contents, children first because File.delete fails
     * on a folder that still has entries; a path that doesn't exist matches neither branch and
     * nothing happens.
     */
    public void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (File childFile : childFiles) {
                deleteFile(childFile);
            }
            file.delete();
        }
    }

    /**
     * Runs after the progress bar is shown: fetches url into apkSaveFile off the main thread, the
     * progress bar moving with the bytes, then closes and hands the APK to the package installer.
     * A failed download closes the dialog with a toast.
     */
    public void onStartDownload() {
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status is thrown so it takes the same failure path as a network or
                // file error.
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                // contentLength is -1 when the server sends no length, and percent then stays 0
                // below.
                long total = response.body().contentLength();
                apkSaveFile.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apkSaveFile)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int shown = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Example: with total 4,000,000 and done 1,204,224 after 147 reads of 8192
                        // bytes, percent is 120,422,400 / 4,000,000 = 30.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posting only when the whole percent changes keeps UI updates to about
                        // one per percent instead of one per buffer.
                        if (percent != shown) {
                            shown = percent;
                            activity.runOnUiThread(() -> progressBar.setProgress(percent));
                        }
                    }
                }
                // Runs after try-with-resources has closed both streams, so the installer gets the
                // complete file.
                activity.runOnUiThread(() -> {
                    dismiss();
                    install();
                });
            } catch (Exception e) {
                activity.runOnUiThread(() -> {
                    dismiss();
                    ToastUtils.showLong("下载失败，请稍后重试");
                });
            }
        }).start();
    }

    /** Opens the package installer on the downloaded APK (through the FileProvider from Android 7). */
    public void install() {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkSaveFile)
                : Uri.fromFile(apkSaveFile);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri, and NEW_TASK starts it as its
        // own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
