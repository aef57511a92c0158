/*
 * Touch listener for the message WebView.
 */
package com.wellaren.c.forum;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch gives the WebView focus, so that the page's fields take input.
 */
final class WebViewTouchListener implements View.OnTouchListener {
    final ForumMessageWebFragment fragment;

    WebViewTouchListener(ForumMessageWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!v.hasFocus()) {
            v.requestFocus();
        }
        // Returning false leaves the touch to the WebView, so scrolling and taps still work; focus
        // is asked for only when it is missing.
        return false;
    }
}
