/*
 * Opens the privacy agreement from the my-center tab and checks WebViewActivity's page setup and
 * its JavaScript bridge, registered as CallAppFunction. The bridge's onReceiveTitleInfo reads a
 * JSON navigationBar and updates the title and a right-hand button, either text or icon. Clicking
 * that button loads javascript:<actionName>(), and closePageFromH5 finishes the activity. Bridge
 * calls go through fromPage, so they run off the main thread and their posted UI work runs before
 * the asserts.
 */
package com.nordero.merchant.ui.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.mycenter.MyCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import support.MainSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page: an agreement page with its title, and the page's bridge (title info, right button, close). */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest extends MainSteps {

    /** Runs a bridge call on a thread of its own, as the WebView's JavaBridge thread calls it. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // join waits for the call to return, and idle then runs what it posted to the main looper,
        // so the views show the result.
        Thread t = new Thread(call);
        t.start();
        t.join();
        idle();
    }

    @Test
    public void agreementPageAndBridge() throws Exception {
        MainActivity main = logIn("anda");
        View center = tab(main, R.id.rb_my_center, MyCenterFragment.class).getView();
        tap(center, R.id.rl_yinshi);
        WebViewActivity web = startNext(main, WebViewActivity.class);
        assertEquals("隐私协议", text(web, R.id.title_content));
        WebView page = web.findViewById(R.id.setting_webview);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("https://static.example/yinshi.html", shadow.getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // The page-finished callback is invoked by hand, and the activity answers by evaluating
        // AppViewConfigure().
        shadow.getWebViewClient().onPageFinished(page, shadow.getLastLoadedUrl());
        assertEquals("AppViewConfigure()", shadow.getLastEvaluatedJavascript());

        JsInterfacAppFunction bridge = (JsInterfacAppFunction) shadow.getJavascriptInterface("CallAppFunction");
        fromPage(() -> bridge.onReceiveTitleInfo(
                "{\"navigationBar\":{\"titleText\":\"隐私政策\","
                        + "\"rightButton\":{\"titleText\":\"分享\",\"actionName\":\"sharePage\"}}}"));
        assertEquals("隐私政策", text(web, R.id.title_content));
        assertEquals(View.VISIBLE, web.findViewById(R.id.title_right).getVisibility());
        assertEquals("分享", text(web, R.id.title_right));
        click(web, R.id.title_right);
        // The action name becomes a javascript: URL loaded into the page.
        assertEquals("javascript:sharePage()", shadow.getLastLoadedUrl());

        // an icon instead of a word
        fromPage(() -> bridge.onReceiveTitleInfo(
                "{\"navigationBar\":{\"titleText\":\" \",\"rightButton\":{\"iconURL\":\"" + baseUrl
                        + "files/gen/8c9bb0.png\",\"actionName\":\"more\"}}}"));
        // A blank titleText keeps the previous title, and an iconURL swaps the text button for the
        // image button.
        assertEquals("隐私政策", text(web, R.id.title_content));
        assertEquals(View.GONE, web.findViewById(R.id.title_right).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_right).getVisibility());
        click(web, R.id.iv_right);
        assertEquals("javascript:more()", shadow.getLastLoadedUrl());
        // no right button: the title alone; no navigation bar: nothing changes
        fromPage(() -> bridge.onReceiveTitleInfo("{\"navigationBar\":{\"titleText\":\"隐私条款\"}}"));
        assertEquals("隐私条款", text(web, R.id.title_content));
        fromPage(() -> bridge.onReceiveTitleInfo("{}"));
        assertEquals("隐私条款", text(web, R.id.title_content));

        // a phone link goes to the dialer
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "tel:4001234567");
        // The tel: link is handed on as an ACTION_VIEW intent carrying the same URI.
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        assertFalse(web.isFinishing());
        fromPage(bridge::closePageFromH5);
        assertTrue(web.isFinishing());
    }
}
