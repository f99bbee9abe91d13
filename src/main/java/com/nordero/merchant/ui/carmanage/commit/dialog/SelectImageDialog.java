/*
 * The host sets a listener and shows the sheet; onCreateView removes the title and wires the three
 * choices, and onStart docks the window at the bottom at full width. Every choice closes the sheet
 * before the listener hears of album or camera.
 */
package com.nordero.merchant.ui.carmanage.commit.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nordero.merchant.R;

/**
 * Bottom sheet offering 相册 / 拍照 / 取消 for the selected photo slot.
 */
public class SelectImageDialog extends DialogFragment implements View.OnClickListener {

    public interface OnDialogClickListener {
        void onClickAlbum();

        void onClickCamera();
    }

    /**
     * May be null; choices then only close the sheet.
     */
    private OnDialogClickListener listener;

    public static SelectImageDialog newInstance() {
        return new SelectImageDialog();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is removed before the content view is set, as the window requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_select_car_image, container, false);
        view.findViewById(R.id.tv_select_album).setOnClickListener(this);
        view.findViewById(R.id.tv_select_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_select_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        // Gravity and size are applied in onStart, once the dialog window exists, so the sheet
        // spans the screen width.
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) return;
        // Cancel matches neither id, so it only dismisses.
        if (v.getId() == R.id.tv_select_album) {
            listener.onClickAlbum();
        } else if (v.getId() == R.id.tv_select_camera) {
            listener.onClickCamera();
        }
    }
}
