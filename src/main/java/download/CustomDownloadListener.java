/*
 * Presents one download to the user: a non-cancellable horizontal progress dialog from the start,
 * bar updates while data arrives, then either an install intent for the finished APK or a toast.
 * The dialog lives in mDialog, which onStartDownload creates and dismiss clears, so progress
 * reported after a finish or failure is ignored.
 */
package download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.Toast;


import java.io.File;

/**
 * Shows the download in a progress dialog on the activity; when done, opens the package installer on
 * the downloaded APK (through the app's file provider); on failure, a toast.
 */
public class CustomDownloadListener implements DownloadListener {
    private final Activity mActivity;
    private ProgressDialog mDialog;

    public CustomDownloadListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onStartDownload() {
        // With the activity finishing no dialog is made; mDialog stays null, so later onProgress
        // calls do nothing.
        if (mActivity.isFinishing()) {
            return;
        }
        mDialog = new ProgressDialog(mActivity);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setTitle("正在下载新版本");
        mDialog.setMax(100);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    public void onProgress(int percent) {
        // A negative percent (unknown length) leaves the bar where it was.
        if (mDialog != null && percent >= 0) {
            mDialog.setProgress(percent);
        }
    }

    @Override
    public void onFinishDownload(File file) {
        dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", so a provider must be declared
        // under exactly that name; FileProvider.getUriForFile throws IllegalArgumentException for
        // a file outside its configured paths.
        intent.setDataAndType(FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity.getApplicationContext(), "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(String errorInfo) {
        dismiss();
        Toast.makeText(mActivity.getApplicationContext(), "下载失败：" + errorInfo, Toast.LENGTH_SHORT).show();
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing() && !mActivity.isFinishing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog was not dismissed, so stray progress updates stop.
        mDialog = null;
    }
}
