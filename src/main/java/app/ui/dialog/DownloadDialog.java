package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import app.R;
import app.common.util.ToastUtils;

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
        // Back presses and outside touches do not dismiss the dialog.
        setCancelable(false);
        // Transparent window background, so only the layout's own shape shows.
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
        // Uses the text after the last slash as the file name, e.g. ".../files/app-2.apk" gives
        // "app-2.apk"; with no slash, lastIndexOf returns -1 and the whole url is used.
        String apkName = url.substring(end + 1, url.length());
        File apkSaveFile = new File(Environment.getExternalStorageDirectory() + "/acmeapp/" + apkName);
        // Removes any earlier copy saved under that name before a new download.
        deleteFile(apkSaveFile);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String path = activity.getFilesDir().getAbsolutePath() + "/acmeapp/acmeapp.apk";
            File file = new File(path);
        } else {
            ToastUtils.showLong("SDCard不存在或者写保护");
        }
        // The close button shows only when showClose is exactly "false"; any other value, null
        // included, hides it.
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
                loadingLayout.setVisibility(View.GONE);
                onStartDownload();
            }
        });
    }

    /**
     * Deletes a file, or a directory after its contents depth first; a missing path does nothing,
     * and failed deletes are ignored.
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
     * Runs after the progress bar is shown; empty here, a subclass can override it to do the
     * download.
     */
    public void onStartDownload() {
    }
}
