/*
 * Connects page JavaScript with the hosting activity. Methods marked @JavascriptInterface are
 * called from page scripts through the name WebViewActivity registers. They run on a WebView
 * background thread rather than the main thread, which is why UI work is posted with runOnUiThread
 * or a Handler. onReceiveTitleInfo hands the page's title configuration to
 * WebViewActivity.mCallH5Handler, closePageFromH5 finishes the activity, and onPaySuccess goes the
 * other way, running a page function from Java.
 */
package com.nordero.merchant.ui.web;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JsInterfacAppFunction {
    private Activity mActivity;
    private WebView mWebView;
    public static final int REQUEST_LOGIN_SUCCESS = 1001;
    /**
     * Request code checked in WebViewActivity.onActivityResult; a RESULT_OK result with it tells
     * the page that payment succeeded.
     */
    public static final int REQUEST_PAY_SUCCESS = 1002;

    public JsInterfacAppFunction(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    /**
     * 从H5获取分享内容
     */
    @JavascriptInterface
    public void shareFromH5(String jsonStr) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(jsonStr) && !"null".equals(jsonStr)) {
                }
            }
        });
    }


    /**
     * H5请求App退出当前模块
     */
    @JavascriptInterface
    public void closePageFromH5() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public void openURLFromH5(String url) {
        if (url.startsWith("tel:")) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else if (url.startsWith("garouter:")) {
        }
    }

    @JavascriptInterface
    public void openGarouterURLFromH5(String url) {
        if (url.startsWith("tel:")) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else if (url.startsWith("garouter:")) {
        }
    }

    /**
     * H5获取导航栏的信息，用H5传入的信息初始化标题
     */
    @JavascriptInterface
    public void onReceiveTitleInfo(String titleInfo) {
        // Skips empty input and the literal text "null", so the handler is never given nothing to
        // parse.
        if (!TextUtils.isEmpty(titleInfo) && !"null".equals(titleInfo)) {
            Message message = Message.obtain();
            message.obj = titleInfo;
            // Only WebViewActivity owns the handler; hosted by any other activity, the title info
            // is dropped.
            if (mActivity instanceof WebViewActivity) {
                ((WebViewActivity) mActivity).mCallH5Handler.sendMessage(message);
            }
        }
    }

    @JavascriptInterface
    public void loginFromH5() {
    }

    /**
     * App向H5发送支付成功
     */
    public void onPaySuccess() {
        // Runs the page's global didPayFromApp function; it is called from onActivityResult on the
        // main thread, where WebView calls belong.
        mWebView.loadUrl("javascript:didPayFromApp()");
    }

    @JavascriptInterface
    public void onClickImage(String url) {
    }



    @JavascriptInterface
    public void payFromH5(String jsonString) {
    }

}
