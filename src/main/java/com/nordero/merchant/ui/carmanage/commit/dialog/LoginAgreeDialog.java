/*
 * Title-less dialog in SignDialogStyle whose one button closes it; LoginActivity reuses a single
 * instance, shown under the tag SELIMAGEDIALOG.
 */
package com.nordero.merchant.ui.carmanage.commit.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordero.merchant.R;

/**
 * Shown when the agreement box is not ticked: asks the user to read and accept the two agreements.
 * "知道了" dismisses it.
 */
public class LoginAgreeDialog extends DialogFragment {

    /**
     * Takes no arguments; LoginActivity creates it once in init.
     */
    public static LoginAgreeDialog newInstance() {
        return new LoginAgreeDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, hence onCreate rather than
        // onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.SignDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login_agree, container, false);
        view.findViewById(R.id.btn_agree_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
