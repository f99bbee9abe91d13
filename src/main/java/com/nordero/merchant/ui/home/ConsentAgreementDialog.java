/*
 * Shows a non-cancelable consent prompt with four text buttons and reports each press to an
 * optional listener. onCreate inflates and sizes the layout, turns off cancelling, then wires the
 * buttons, so the views exist before their listeners are attached. The fuwu and yinshi buttons
 * only notify and leave the dialog open, while cancel and OK notify and then dismiss it.
 */
package com.nordero.merchant.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordero.merchant.R;

public class ConsentAgreementDialog extends Dialog {


    private TextView btn_fuwu;
    private TextView btn_yinshi;
    private TextView btn_cancle;
    private TextView btn_ok;
    private Context context;

    /**
     * The listener is read at click time, so it can be set before or after show(). If none is set,
     * cancel and OK still dismiss the dialog.
     */
    public void setOnConsentAgreementClickListener(OnConsentAgreementClickListener onConsentAgreementClickListener) {
        this.onConsentAgreementClickListener = onConsentAgreementClickListener;
    }

    private OnConsentAgreementClickListener onConsentAgreementClickListener;

    public ConsentAgreementDialog(@NonNull Context context) {
        super(context, R.style.SignDialogStyle);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
        setListener();
    }

    private void bindViews() {
        // The layout is inflated with a null parent, so its root layout params are dropped and the
        // width is set on the window below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_consent_agreement, null);
        btn_fuwu = view.findViewById(R.id.btn_fuwu);
        btn_yinshi = view.findViewById(R.id.btn_yinshi);
        btn_cancle = view.findViewById(R.id.btn_cancle);
        btn_ok = view.findViewById(R.id.btn_ok);
        setContentView(view);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 80% of the screen width, truncated to an int. For example, a
        // 1080-pixel-wide display gives 864 pixels.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
    }

    private void setListener() {
        // These two buttons only forward the press, and the dialog stays showing.
        btn_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConsentAgreementClickListener != null) {
                    onConsentAgreementClickListener.onFuWu();
                }
            }
        });
        btn_yinshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConsentAgreementClickListener != null) {
                    onConsentAgreementClickListener.onYinShi();
                }
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConsentAgreementClickListener != null) {
                    onConsentAgreementClickListener.onCancle();
                }
                // The dialog dismisses after the callback, so the listener runs while it is still
                // showing.
                dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConsentAgreementClickListener != null) {
                    onConsentAgreementClickListener.onAgree();
                }
                dismiss();
            }
        });

    }

    private void initData() {
        // With cancelling off, neither the back key nor an outside touch closes the dialog. Cancel
        // and OK are the only buttons here that call dismiss().
        this.setCancelable(false);
    }


    /**
     * onCancle and onAgree fire just before the dialog dismisses itself. onFuWu and onYinShi leave
     * it open.
     */
    public interface OnConsentAgreementClickListener {
        void onCancle();

        void onAgree();

        void onFuWu();

        void onYinShi();
    }
}
