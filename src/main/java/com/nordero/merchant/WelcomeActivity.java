/*
 * Runs the launch screen: it picks and stores the server base URL, gets the privacy dialog
 * accepted once, requests runtime permissions, then waits about three seconds before opening
 * either the login screen or the main screen. Acceptance is kept under the "IsShowPrivacy"
 * preference, so later launches go straight to init(). Every path that gets past the privacy
 * dialog ends in init(): permissions granted, the denial dialog dismissed, or a return from the
 * settings page. The timer started in init() is held in mSplash, and onDestroy disposes it.
 */
package com.nordero.merchant;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.blankj.utilcode.util.SPStaticUtils;
import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.login.LoginActivity;
import com.nordero.merchant.utils.SharedUtils;
import com.nordero.merchant.widget.PrivacyPolicyDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.SettingDialog;
import com.yanzhenjie.permission.SettingService;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.HttpSharedUtils;

import utils.MLeaks;
import utils.StringUtils;
import utils.SystemUtils;
import utils.ThirSdkInitUtils;

public class WelcomeActivity extends FragmentActivity {
  private static final int REQUEST_CODE = 1000;
  /**
   * Shared by the denial dialog and the settings intent, so a return from either reaches the
   * branch in onActivityResult.
   */
  private static final int REQUEST_CODE_SETTING = 300;
  private Disposable mSplash;

  /**
   * intervalRange(0, 4, 0, 1, SECONDS) emits 0, 1, 2, 3 at 0 s, 1 s, 2 s and 3 s and then
   * completes, so navigation runs about three seconds after the call.
   */
  public void init() {
    ThirSdkInitUtils.init(getApplicationContext());

    // 启动页等待约3秒后根据登录状态跳转
    mSplash = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Consumer<Long>() {
          // The tick values are ignored; only completion matters.
          @Override
          public void accept(Long value) throws Exception {

          }
        }).doOnComplete(new Action() {
      @Override
      public void run() throws Exception {
        int isUp = SystemUtils.getVersion();
        // Login opens only when both the user id and the company id are empty; if either one is
        // stored, the main screen opens.
        if (StringUtils.isEmpty(SharedUtils.getUserId()) && StringUtils.isEmpty(SharedUtils.getCompanyId())) {
          startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
        } else {
          startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        }
        // The current version is recorded each time the splash completes, after the next screen
        // has been started.
        SharedUtils.setVersionCode(isUp);
        // Finishing removes the splash, so Back from the next screen does not return here.
        finish();

      }
    })
        .subscribe();
  }

  private void showPrivacy() {
    PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(WelcomeActivity.this);
    dialog.setOnUpdateClickListener(new PrivacyPolicyDialog.OnUpdateClickListener() {
      @Override
      public void onUpdate() {
        // The flag is saved before permissions are asked, so a later launch skips both the dialog
        // and the permission request.
        SPStaticUtils.put("IsShowPrivacy", true);
        requestPermission();
      }

      @Override
      public void onClose() {
        // Closing the dialog ends the whole process rather than just this screen.
        System.exit(0);
      }
    });
    dialog.show();
  }

  /**
   * Uses the stored host if there is one; otherwise it falls back to the built-in address and
   * saves it, so the next launch takes the stored branch.
   */
  private void intBaseUrl() {
    if (StringUtils.isEmpty(HttpSharedUtils.getSelectorHost())) {
      Api.setBaseUrl("https://203.0.113.10:86/truck-market-app/");
      HttpSharedUtils.setSelectorHost("https://203.0.113.10:86/truck-market-app/");
    } else {
      Api.setBaseUrl(HttpSharedUtils.getSelectorHost());
    }
    List<String> list = HttpSharedUtils.getDataList("host", String.class);
    // The four-entry host list is written only when nothing is stored yet, so an existing list is
    // kept as it is.
    if (list.size() == 0) {
      list.add("https://203.0.113.10:86/truck-market-app/");
      list.add("http://192.168.20.211:8080/truck-market-app/");
      list.add("http://192.168.20.155:2378/truck-market-app/");
      list.add("http://www.merchant.example/truck-market-app/");
      HttpSharedUtils.setDataList("host", list);
    }
    HttpSharedUtils.removeKey("http");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before anything else, so the Api base URL is set before any request can be built.
    intBaseUrl();
    setContentView(R.layout.act_welcome_layout);
    SharedUtils.setIsUpDataVersion(true);

    boolean isShow = SPStaticUtils.getBoolean("IsShowPrivacy", false);
    if (isShow) {
      init();
    } else {
      showPrivacy();
    }
  }

  @Override
  protected void onDestroy() {
    // Leaving the splash early cancels its timer, so no next screen opens.
    if (mSplash != null) mSplash.dispose();
    MLeaks.fixFocusedViewLeak(getApplication());
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Continues whether or not the user granted anything on the settings page.
    if (requestCode == REQUEST_CODE_SETTING) {
      init();
    }
  }

  private void requestPermission() {
    AndPermission.with(WelcomeActivity.this)
        .requestCode(REQUEST_CODE)
        .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE)
        .callback(WelcomeActivity.this)
        .rationale(new RationaleListener() {
          @Override
          public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            // Continues the request right away without showing an explanation first.
            rationale.resume();
          }
        })
        .start();
  }

  /**
   * AndPermission calls this when every requested permission is granted, matched by REQUEST_CODE.
   */
  @PermissionYes(REQUEST_CODE)
  private void getSingleYes(@NonNull List<String> permissions) {
    init();
  }

  @PermissionNo(REQUEST_CODE)
  private void getSingleNo(@NonNull List<String> permissions) {
    Log.d("WelcomeActivity:", "getSingleNo(WelcomeActivity.java:199)定位权限申请失败");

    SettingService settingService = new SettingService() {
      @Override
      public void execute() {
        // Opens this app's own details page, started for result with REQUEST_CODE_SETTING.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_SETTING);
      }

      @Override
      public void cancel() {
        init();
      }
    };

    AndPermission.defaultSettingDialog(WelcomeActivity.this, REQUEST_CODE_SETTING)
        .setTitle("权限申请失败")
        .setMessage("我们需要的相机、存储等权限被您拒绝，请您到设置页面手动授权，否则功能无法正常使用！")
        .setPositiveButton("好，去设置")
        .setNegativeButton("不了！谢谢", (dialog, which) -> settingService.cancel())
        .show();
  }
}
