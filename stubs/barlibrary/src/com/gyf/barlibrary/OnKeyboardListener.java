// A small stand-in for the unserved outside library ImmersionBar (com.gyf.barlibrary): the keyboard callback.
package com.gyf.barlibrary;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
