/*
 * Lets web content such as HTML5 video go fullscreen inside the hosting activity. onShowCustomView
 * swaps the activity's main content frame for its custom frame, hides the action bar, forces
 * landscape and sets the fullscreen window flag. onHideCustomView reverses each step. customView
 * and callback carry the shown view between the two calls, and only one custom view is shown at a
 * time.
 */
package com.wellaren.c.forum;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;
import com.desi.masala.photos.R;

final class FullscreenChromeClient extends WebChromeClient {
    final ForumMessageWebFragment fragment;
    private WebChromeClient.CustomViewCallback callback;
    private AppCompatActivity activity;
    private FrameLayout contentFrame;
    private FrameLayout customFrame;
    private View customView;
    private ProgressBar progressView;
    /**
     * The view fills the frame in both width and height, and is centred.
     */
    private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    private ApplicationContext appContext;

    public FullscreenChromeClient(ForumMessageWebFragment forummessagewebfragment, AppCompatActivity appcompatactivity) {
        super();
        fragment = forummessagewebfragment;

        activity = appcompatactivity;
        appContext = (ApplicationContext) activity.getApplicationContext();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // Created on first request and reused afterwards.
        if (progressView == null) {
            progressView = new ProgressBar(appContext);
        }
        return progressView;
    }

    @Override
    public final void onHideCustomView() {
        // Does nothing when no custom view is showing, so a second hide call has no effect.
        if (customView != null) {
            customView.setVisibility(View.GONE);
            customFrame.removeView(customView);
            customView = null;
            customFrame.setVisibility(View.GONE);
            // The WebView is told the view is gone before the normal content, action bar,
            // orientation and window flags are restored.
            callback.onCustomViewHidden();
            contentFrame.setVisibility(View.VISIBLE);
            activity.getSupportActionBar().show();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customviewcallback) {
        // A second request while one view is shown is refused by reporting it hidden at once.
        if (customView != null) {
            customviewcallback.onCustomViewHidden();
        } else {
            // The frames are looked up in the activity, so its layout must contain both ids. This
            // contentFrame is the activity's frame, not the fragment's.
            contentFrame = (FrameLayout) activity.findViewById(R.id.main_content_frame);
            customFrame = (FrameLayout) activity.findViewById(R.id.main_custom_frame);
            customFrame.addView(view, layoutParams);
            customView = view;
            callback = customviewcallback;
            contentFrame.setVisibility(View.GONE);
            activity.getSupportActionBar().hide();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            customFrame.setVisibility(View.VISIBLE);
            // Brought to the front so it draws above sibling views in the same parent.
            customFrame.bringToFront();
        }
    }
}
