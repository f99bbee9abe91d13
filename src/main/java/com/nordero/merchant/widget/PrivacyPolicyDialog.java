/*
 * Builds the consent dialog in onCreate. It inflates the layout, sets the window to 80% of the
 * screen width, turns off cancelling, and fills the text with two clickable agreement titles. Both
 * buttons dismiss the dialog and then call the listener, if one was set, so the caller decides
 * what agreeing or refusing leads to.
 */
package com.nordero.merchant.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.web.WebViewActivity;

/**
 * First-run privacy consent: the policy text with links to the two agreements, "同意" (onUpdate) and
 * "不同意" (onClose). It cannot be cancelled; either button dismisses it.
 */
public class PrivacyPolicyDialog extends Dialog {
    /**
     * Used for inflating, reading resources and starting the web screen from the links.
     */
    private final Context context;
    private OnUpdateClickListener onUpdateClickListener;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context, R.style.SignDialogStyle);
        this.context = context;
    }

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, so the width set on the window is what sizes
        // the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a 1080px wide screen gives an 864px dialog.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        // With cancelling off, neither back presses nor outside touches close the dialog, so the
        // choice must come through a button.
        setCancelable(false);

        // Each colour and click span applies to the text appended just before it, so only the two
        // bracketed titles are blue and clickable.
        SpanUtils.with((TextView) view.findViewById(R.id.tv_privacy_content))
                .append("感谢您使用示例商城商户端！我们依据相关法律制定了")
                .append("《用户服务协议》").setForegroundColor(context.getResources().getColor(R.color.main_blue))
                .setClickSpan(link("用户服务协议", "https://agreement.example/fuwu.html"))
                .append("和")
                .append("《隐私协议》").setForegroundColor(context.getResources().getColor(R.color.main_blue))
                .setClickSpan(link("隐私协议", "https://agreement.example/yinshi.html"))
                .append("，请您在使用前仔细阅读并充分理解。为登记车辆、上传证件照片和联系客服，我们会申请相机、存储和电话权限。"
                        + "点击“同意”即表示您已阅读并同意上述协议。")
                .create();
        view.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the listener is called.
                dismiss();
                if (onUpdateClickListener != null) {
                    onUpdateClickListener.onUpdate();
                }
            }
        });
        view.findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onUpdateClickListener != null) {
                    onUpdateClickListener.onClose();
                }
            }
        });
    }

    private ClickableSpan link(final String title, final String url) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // WebViewActivity receives the title and the address under the keys "title" and
                // "Url"; the keys are case-sensitive.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("Url", url);
                context.startActivity(intent);
            }
        };
    }

    public interface OnUpdateClickListener {
        void onUpdate();

        void onClose();
    }
}
