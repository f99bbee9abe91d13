/*
 * Price dialog with Cancel and OK buttons; OK reports the tag and the trimmed text, then
 * dismisses. The listener is kept only in a field, so a recreated dialog has none and OK then just
 * closes it.
 */
package com.nordero.merchant.ui.carmanage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nordero.merchant.R;

import utils.EdittextUtils;

/**
 * Asks for a new price in 万元. The car id travels as the fragment tag given to show(), and OK
 * hands it back as the id together with the typed price (possibly empty).
 */
public class EditPriceDialog extends DialogFragment {
    private OnClickOkListener mOnClickOkListener;

    public interface OnClickOkListener {
        /**
         * This dialog always passes 0 as type.
         */
        void onClickDialogOk(int type, String id, String money);
    }

    public static EditPriceDialog newInstance() {
        return new EditPriceDialog();
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        mOnClickOkListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.SignDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_price, container, false);
        final EditText etPrice = view.findViewById(R.id.et_edit_price);
        EdittextUtils.setInputLength(9999.99, etPrice);
        view.findViewById(R.id.tv_edit_price_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_edit_price_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickOkListener != null) {
                    // getTag() is null when the dialog was shown without a tag; trim removes
                    // surrounding spaces only, so an empty field passes "".
                    mOnClickOkListener.onClickDialogOk(0, getTag(), etPrice.getText().toString().trim());
                }
                // The listener runs before dismiss, while the dialog is still attached.
                dismiss();
            }
        });
        return view;
    }
}
