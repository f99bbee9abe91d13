package download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

/**
 * Shows the download in a progress dialog on the activity; when done, opens the package installer on
 * the downloaded APK (through utilcode's file provider); on failure, a toast.
 */
public class CustomDownloadListener implements DownloadListener {
  private final Activity mActivity;
  private ProgressDialog mDialog;

  public CustomDownloadListener(Activity activity) {
    mActivity = activity;
  }

  @Override
  public void onStartDownload() {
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
    if (mDialog != null && percent >= 0) {
      mDialog.setProgress(percent);
    }
  }

  @Override
  public void onFinishDownload(File file) {
    dismiss();
    AppUtils.installApp(file);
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
    mDialog = null;
  }
}
