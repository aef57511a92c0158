/*
 * Shared helpers for the auth forms: long toasts from a resource or a string, and the start and
 * stop of loading, both passed on to the host.
 */
package com.wellaren.explore.auth;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.wellaren.activity.auth.AuthLoadingListener;

/**
 * Base of the auth forms: toasts, and the host's loading listener.
 */
public abstract class AuthBaseFragment extends Fragment {
    /**
     * Must be set before startLoading or stopLoading runs; this class never sets it.
     */
    protected AuthLoadingListener loadingListener;

    protected void showToast(int resId) {
        showToastMessage(getString(resId));
    }

    protected void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    protected void startLoading() {
        loadingListener.onLoadingStart();
    }

    protected void stopLoading() {
        loadingListener.onLoadingFinish();
    }
}
