/*
 * Shows a dialog that announces a new app version, with a version label, a message, an update
 * button and a close icon. onCreate runs bindViews, initData and setListener in that order,
 * because the text and listeners need the views that bindViews inflates. Empty constructor
 * arguments are replaced with defaults before display. Both buttons tell the optional listener
 * first and then dismiss the dialog.
 */
package com.nordero.merchant.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordero.merchant.R;

import utils.SystemUtils;

public class UpdateVersionDialog extends Dialog {
    private  Context context;
    private  String updateMessage;
    /**
     * When true, the close icon is hidden and the dialog cannot be cancelled, so the update button
     * is the only way out.
     */
    private  boolean isCancel;
    private  String newVersion;
    private  ImageView im_close;
    private  TextView tv_news_version;
    private  TextView tv_update_message;
    private  TextView btn_update;
    /**
     * Optional; while it is null the buttons only dismiss the dialog.
     */
    private  OnUpdateClickListener onUpdateClickListener;

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }

    public UpdateVersionDialog(@NonNull Context context, String updateMessage, boolean isCancel,
                               String newVersion) {
        super(context, R.style.SignDialogStyle);
        this.context = context;
        this.updateMessage = updateMessage;
        this.isCancel = isCancel;
        this.newVersion = newVersion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData and setListener use the view fields, which stay null until
        // bindViews has run.
        bindViews();
        initData();
        setListener();
    }

    private void setListener() {
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it sees the dialog still showing.
                if(onUpdateClickListener!=null){
                    onUpdateClickListener.onClose();
                }
                dismiss();
            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onUpdateClickListener!=null){
                    onUpdateClickListener.onUpdate();
                }
                dismiss();
            }
        });
    }

    private void initData() {
        // A null or empty version falls back to the value of SystemUtils.getVersionName() with "V"
        // in front, so "2.3.1" would be shown as "V2.3.1".
        if(TextUtils.isEmpty(newVersion)){
            newVersion="V"+ SystemUtils.getVersionName();
        }
        // A null or empty message is replaced by a fixed default text.
        if(TextUtils.isEmpty(updateMessage)){
            updateMessage="亲爱的蜗牛小伙伴\n" +
                    "我们开发了一些新功能和修复了一些存在的问题\n" +
                    "赶快下载更新体验吧！";
        }
        tv_news_version.setText(newVersion);
        tv_update_message.setText(updateMessage);
        // The dialog becomes non-cancellable only here; otherwise the default cancellable state is
        // kept.
        if (isCancel) {
            im_close.setVisibility(View.GONE);
            setCancelable(false);
        }else{
            im_close.setVisibility(View.VISIBLE);
        }

    }

    private void bindViews() {
        // The layout is inflated without a parent, so the width is set afterwards through the
        // window attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, null);
        im_close = (ImageView) view.findViewById(R.id.im_close);
        tv_news_version = (TextView) view.findViewById(R.id.tv_news_version);
        tv_update_message = (TextView) view.findViewById(R.id.tv_update_message);
        btn_update = (TextView) view.findViewById(R.id.btn_update);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
        // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide; the cast
        // truncates any fraction.
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);    // 宽度设置为屏幕宽度的80%
        dialogWindow.setAttributes(p);
    }

    public interface OnUpdateClickListener{

        void onUpdate();

        void onClose();

    }
}
