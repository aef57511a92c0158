/*
 * Shows one forum message in a WebView that is built in code rather than declared in the layout.
 * onCreate reads the module, box and message ids from the arguments and looks up the forum
 * account. onViewCreated finds the error, progress and frame views, then calls setupWebView, which
 * configures a fresh WebView, attaches the touch, chrome, page and download helpers, places it in
 * the frame and starts an HtmlLoadTask. Refresh repeats that setup on a new WebView, the compose
 * item opens sign-in or a new-message screen, and WebView state travels through the saved-instance
 * bundle.
 */
package com.wellaren.c.forum;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.model.forum.ForumMessage;
import com.wellaren.model.forum.UserAccount;
import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.util.ColorUtils;
import com.wellaren.util.ErrorReporter;
import com.wellaren.explore.AppFragment;
import com.wellaren.manager.ActivityHelper;
import com.desi.masala.photos.R;

import java.io.File;

public final class ForumMessageWebFragment extends AppFragment {
    /**
     * Package-visible fields are read by the helper classes this fragment creates;
     * DownloadHandler, for one, reaches appContext through it.
     */
    ApplicationContext appContext;
    String baseUrl;
    String boxId;
    private UserAccount account;
    String messageId;
    TextView errorView;
    private FrameLayout contentFrame;
    ProgressBar progressBar;
    Long moduleId;
    /**
     * Not assigned in this class. The compose action does nothing while it is null or has no user
     * name.
     */
    ForumMessage message;

    private HtmlLoadTask loadTask;
    private String imagePrefix;

    WebView webView;

    public ForumMessageWebFragment() {
        baseUrl = "http://wellaren_base";
        imagePrefix = "IMG_WELLAREN";

    }

    /**
     * Needs appContext, errorView and contentFrame already set, so it runs only after onCreate and
     * the view lookups in onViewCreated. Each call makes a new WebView and a new HtmlLoadTask. The
     * caller must stop and destroy the previous ones, as refresh does.
     */
    private void setupWebView() {
        webView = new WebView(getActivity());
        if (appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
            webView.setBackgroundColor(getResources().getColor(R.color.main_background_dark));
            errorView.setTextColor(getResources().getColor(R.color.main_text_dark));
        } else {
            webView.setBackgroundColor(getResources().getColor(R.color.main_background_light));
            errorView.setTextColor(getResources().getColor(R.color.main_text_light));
        }

        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOnTouchListener(new WebViewTouchListener(this));
        // DOM storage settings exist from API 7 only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setDomStorageEnabled(true);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new FullscreenChromeClient(this, (AppCompatActivity) getActivity()));

        webView.setWebViewClient(new ForumWebViewClient(this, (AppCompatActivity) getActivity()));
        webView.setDownloadListener(new DownloadHandler(this));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Form data, password saving, plugins, script-opened windows, zoom, wide viewport and
        // geolocation are all off. JavaScript stays on, and the app's own user agent is sent.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setUserAgentString(appContext.userAgent);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.OFF);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setGeolocationEnabled(false);
        try {
            // External cache is preferred. getExternalCacheDir returns null when external storage
            // is unavailable, so the internal cache is the fallback.
            File cacheDirectory = getActivity().getApplicationContext().getExternalCacheDir();
            if (cacheDirectory == null) {
                cacheDirectory = getActivity().getApplicationContext().getCacheDir();
            }
            webSettings.setAppCachePath(new File(cacheDirectory, "http").getAbsolutePath());
            // 1024 * 1024 * 100 = 104,857,600 bytes.
            webSettings.setAppCacheMaxSize(1024 * 1024 * 100);// 100MB
            webSettings.setAppCacheEnabled(true);
            webSettings.setAllowFileAccess(true);
        } catch (Exception e) {
            // Any failure while setting up the cache turns the app cache off and reports the error
            // rather than aborting setup.
            webSettings.setAppCacheEnabled(false);
            ErrorReporter.report(e);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Add the WebView to the fragment layout
        contentFrame.removeAllViews();
        // The frame is emptied just above, so exactly one WebView sits in it after a refresh.
        contentFrame.addView(webView);

        // The task is kept so that onDestroy and refresh can cancel it.
        loadTask = new HtmlLoadTask(this, webView);
        loadTask.execute();
    }

    /**
     * Returns true when at least one installed activity resolves a VIEW intent for the URL. It
     * uses no fragment state.
     */
    public static boolean canHandleUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragments run onViewCreated before onActivityCreated, so the WebView built there is the
        // one that receives the saved state. Restore failures are only reported.
        if (savedInstanceState != null) {
            try {
                if (webView != null) {
                    webView.restoreState(savedInstanceState);
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {

        // Set before the try, so appContext is available even if reading the arguments fails. In
        // that case the ids and the account stay null and the error is reported.
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        setHasOptionsMenu(true);
        try {
            Bundle arguments = getArguments();
            // Bundle.getLong returns 0 when the key is absent.
            moduleId = arguments.getLong("ARG_MODULE_ID");
            boxId = arguments.getString("ARG_BOX_ID");
            messageId = arguments.getString("ARG_MESSAGE_ID");

            account = appContext.forumManager.getAccount(moduleId);

        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        super.onCreate(bundle);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
        menuinflater.inflate(R.menu.forum_message_option_menu, menu);
        try {
            MenuItem refreshMenuItem = menu.findItem(R.id.menu_refresh);
            MenuItem newMessageMenuItem = menu.findItem(R.id.menu_new_message);

            // Icon colour follows the contrast colour of the configured action bar background:
            // white contrast gets white icons, anything else gets black. A colour string that
            // Color.parseColor cannot read throws, is reported, and leaves the icons from the menu
            // resource.
            if (ColorUtils.getContrastColor(Color.parseColor(appContext.configManager.config.ActionBarBgColor)) == Color.WHITE) {
                refreshMenuItem.setIcon(R.drawable.ic_refresh_white_24dp);
                newMessageMenuItem.setIcon(R.drawable.ic_mode_edit_white_24dp);
            } else {
                refreshMenuItem.setIcon(R.drawable.ic_refresh_black_24dp);
                newMessageMenuItem.setIcon(R.drawable.ic_mode_edit_black_24dp);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        return layoutinflater.inflate(R.layout.forum_message, null);
    }

    @Override
    public final void onDestroy() {
        // The WebView and its load go with the fragment.
        if (webView != null) {
            webView.destroy();
        }
        if (loadTask != null) {
            loadTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            case R.id.menu_refresh:
                // The old WebView and its load are dropped before setupWebView swaps in new ones.
                loadTask.cancel();
                webView.stopLoading();
                webView.destroy();
                setupWebView();
                break;
            // Signed-out users are sent to sign-in for this module. Signed-in users reach the
            // compose screen with request code 5, prefilled with the message author and subject.
            case R.id.menu_new_message:
                if (!account.isSignedIn()) {
                    Intent intent = new Intent(appContext, ForumSignInActivity.class);
                    intent.putExtra("ARG_MODULE_ID", moduleId);
                    startActivity(intent);
                    break;
                } else {
                    if (message == null || TextUtils.isEmpty(message.userName)) {
                        break;
                    }
                    Intent intent = new Intent(appContext, ForumNewMessageActivity.class);
                    intent.putExtra("ARG_MODULE_ID", moduleId);
                    intent.putExtra("ARG_USER_NAME", message.userName);
                    intent.putExtra("ARG_SUBJECT", message.subject);
                    startActivityForResult(intent, 5);
                }
                break;
            default:
                break;
        }
        // Every branch, including the handled ones, returns the superclass result.
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Refresh is re-enabled each time the menu is prepared.
        menu.findItem(R.id.menu_refresh).setEnabled(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        ActivityHelper.onActivityResumed(getActivity());
        if (webView != null) {
            // WebView.onResume is public only from API 11, so older releases call it by
            // reflection. Failures there are only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.onResume();
            } else {
                try {
                    Class.forName("android.webkit.WebView").getMethod("onResume", (Class[]) null).invoke(webView, (Object[]) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved after super, so the WebView state sits in the same bundle that onActivityCreated
        // restores from.
        if (webView != null) {
            webView.saveState(bundle);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            errorView = (TextView) view.findViewById(R.id.error);
            errorView.setVisibility(View.GONE);

            // If this fragment instance kept a WebView from an earlier view, it is paused, stopped
            // and destroyed before setupWebView builds its replacement.
            if (webView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    webView.onPause();
                } else {
                    try {
                        Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(webView, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                webView.stopLoading();
                webView.destroy();
            }
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            contentFrame = (FrameLayout) view.findViewById(R.id.webview_content_frame);
            setupWebView();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        super.onViewCreated(view, savedInstanceState);
    }


}
