package alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Modal choice dialog. The destructive and other buttons are positions 0..n-1 in that order; the
 * cancel button is -1. An Alert with up to two choices shows them as dialog buttons; an ActionSheet
 * (or a longer Alert) shows them as a list, an ActionSheet at the bottom of the screen.
 */
public class AlertView {
    private static final int CANCEL_POSITION = -1;

    public enum Style { ActionSheet, Alert }

    private final AlertDialog mDialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        final List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int position = which == DialogInterface.BUTTON_POSITIVE ? 0
                        : which == DialogInterface.BUTTON_NEUTRAL ? 1
                        : which == DialogInterface.BUTTON_NEGATIVE ? CANCEL_POSITION : which;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        boolean sheet = style == Style.ActionSheet || items.size() > 2;
        if (sheet) {
            if (title == null) {
                builder.setTitle(msg);
            }
            builder.setItems(items.toArray(new String[0]), click);
        } else {
            builder.setMessage(msg);
            if (items.size() > 0) {
                builder.setPositiveButton(items.get(0), click);
            }
            if (items.size() > 1) {
                builder.setNeutralButton(items.get(1), click);
            }
        }
        if (cancel != null) {
            builder.setNegativeButton(cancel, click);
        }
        mDialog = builder.create();
        if (sheet && style == Style.ActionSheet) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void show() {
        mDialog.show();
    }
}
