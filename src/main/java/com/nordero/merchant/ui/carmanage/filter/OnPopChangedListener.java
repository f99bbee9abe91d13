/*
 * Receives the confirmed filter map and notice that the panel closed.
 */
package com.nordero.merchant.ui.carmanage.filter;

import android.support.v4.util.ArrayMap;

public interface OnPopChangedListener {
    void onComfirmSelected(ArrayMap<String, String> selects);

    void onPopDismiss();
}
