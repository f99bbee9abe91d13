/*
 * Hosts a WebView for the page URL passed in the intent, under a title bar the page can configure.
 * init reads the intent extras, then initView sets up the WebView, registers the JavaScript bridge
 * as "CallAppFunction", loads the URL and shows a loading dialog. When a page finishes, its
 * AppViewConfigure() result, like JSON pushed through the bridge, goes to mCallH5Handler. The
 * handler sets the title and a text or icon right button, and stores the page function that button
 * calls. Back walks web history before closing, and a payment result is relayed to the page.
 */
package com.nordero.merchant.ui.web;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import base.BaseActivity;
import base.BasePresenter;
import base.BaseView;

import com.nordero.merchant.R;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ImageLoaderUtils;
import utils.LoadingDialogUtil;
import utils.LogUtils;
import utils.SystemUtils;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private String url;
    private WebView mWeb;
    private ImageView mIvTitleRight;
    private String mTitle;
    private String imgUrl;
    private View titleLayout;
    private boolean moreNews;
    /**
     * When true the whole title bar is hidden, so page-driven title changes are not seen.
     */
    private boolean titleInvisiable;
    private JsInterfacAppFunction mJsInterfacAppFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        url = getIntent().getStringExtra("Url");
        LogUtils.d("url = " + url);
        mTitle = getIntent().getStringExtra("title");
        imgUrl = getIntent().getStringExtra("imgUrl");
        moreNews = getIntent().getBooleanExtra("moreNews", false);
        titleInvisiable = getIntent().getBooleanExtra("titleInvisiable", false);
        // initView reads the fields set above, so it must run after them.
        initView();
    }

    private void initView() {
        initTitle(mTitle);
        titleLayout = findViewById(R.id.title_root);
        mIvTitleRight = findViewById(R.id.iv_right);

        // The back button shows a close icon; onClick finishes the activity when it is pressed.
        mTitleBack.setImageResource(R.drawable.close_black);
        if (titleInvisiable) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        mWeb = (WebView) findViewById(R.id.setting_webview);
        mWeb.setVisibility(View.VISIBLE);
        WebSettings settings = mWeb.getSettings();
        // JavaScript is needed for the CallAppFunction bridge and for the AppViewConfigure call in
        // onPageFinished.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        // With LOAD_NO_CACHE every load fetches from the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);

        mJsInterfacAppFunction = new JsInterfacAppFunction(this, mWeb);
        // Registered before loadUrl because an interface added to a WebView becomes visible to
        // scripts only from the next page load on.
        mWeb.addJavascriptInterface(mJsInterfacAppFunction, "CallAppFunction");
        mWeb.loadUrl(url);
        // Closed again by webViewClient.onPageFinished.
        LoadingDialogUtil.showLoading(this);
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Toast.makeText(WebViewActivity.this, message, Toast.LENGTH_LONG).show();
                result.confirm();
                return true;
            }
        });
        mWeb.setWebViewClient(webViewClient);
        mTitleBack.setOnClickListener(this);
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (url.contains(".apk")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                } else {
                    // tel:, mailto: and app links open in the app that handles them.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // evaluateJavascript exists only from API level 19.
        @TargetApi(19)
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadingDialogUtil.closeDialog();
            // The callback gets the function's return value as JSON text: an object arrives as
            // object text, while a missing function or no return value gives "null", which is
            // filtered below. A returned plain string arrives quoted and fails object parsing in
            // the handler.
            mWeb.evaluateJavascript("AppViewConfigure()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                        Message message = new Message();
                        message.obj = value;
                        mCallH5Handler.sendMessage(message);
                    }
                }
            });
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * even for messages sent from the JavaScript bridge thread.
     */
    public Handler mCallH5Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Expects
                // {"navigationBar":{"titleText":…,"rightButton":{"titleText":…,"iconURL":…,"actionName":…}}};
                // text that is not a JSON object is caught below and changes nothing.
                JSONObject pageConfig = new JSONObject(msg.obj.toString());
                JSONObject navBar = pageConfig.optJSONObject("navigationBar");
                // A page without a navigation bar, or without a right button, configures nothing of it.
                if (navBar == null) return;
                String title = navBar.optString("titleText");
                JSONObject rightBtnObj = navBar.optJSONObject("rightButton");
                // An empty object makes the optString calls below return empty strings instead of
                // needing null checks.
                if (rightBtnObj == null) rightBtnObj = new JSONObject();
                String rightText = rightBtnObj.optString("titleText");
                String rightIconUrl = rightBtnObj.optString("iconURL");
                // Replaced on every message, so a config without actionName clears the action of
                // an earlier right button.
                mCallH5Method = rightBtnObj.optString("actionName");
                // A title of only spaces keeps the current title.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
                    mTitleTv.setText(title);
                }
                // Text wins over an icon; when neither is given, the right views keep whatever
                // state they had.
                if (!TextUtils.isEmpty(rightText)) {
                    mIvTitleRight.setVisibility(View.GONE);
                    mTitleRight.setVisibility(View.VISIBLE);
                    mTitleRight.setText(rightText);
                    mTitleRight.setOnClickListener(WebViewActivity.this);
                } else {
                    if (!TextUtils.isEmpty(rightIconUrl)) {
                        mIvTitleRight.setVisibility(View.VISIBLE);
                        mTitleRight.setVisibility(View.GONE);
                        ImageLoaderUtils.displayImage(rightIconUrl, mIvTitleRight);
                        mIvTitleRight.setOnClickListener(WebViewActivity.this);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Name of the page function the right button calls; set by mCallH5Handler.
     */
    private String mCallH5Method;

    @Override
    public void onClick(View v) {
        SystemUtils.isNetworkAvailable(this);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
            case R.id.iv_right:
                if (!TextUtils.isEmpty(mCallH5Method)) {
                    // For an actionName of "refresh" this runs javascript:refresh() in the page.
                    mWeb.loadUrl("javascript:" + mCallH5Method + "()");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is none does it close the
        // activity, instead of using the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWeb.stopLoading();
        mWeb.getSettings().setJavaScriptEnabled(false);
        mWeb.clearHistory();
        mWeb.removeAllViews();
        mWeb.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful payment result is passed on to the page through the bridge's onPaySuccess.
        if (requestCode == JsInterfacAppFunction.REQUEST_PAY_SUCCESS && resultCode == RESULT_OK) {
            mJsInterfacAppFunction.onPaySuccess();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }
}
