/*
 * Handles file downloads started from the message WebView. Before Gingerbread the URL is handed to
 * whichever app can view it. From Gingerbread on it is queued with the system DownloadManager into
 * the app's download directory, following the Wi-Fi-only preference, and a toast names the file.
 */
package com.wellaren.c.forum;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.desi.masala.photos.R;

final class DownloadHandler implements DownloadListener {
    final ForumMessageWebFragment fragment;

    DownloadHandler(ForumMessageWebFragment forummessagewebfragment) {
        super();
        fragment = forummessagewebfragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // DownloadManager only exists from API 9, so older devices fall back to an ACTION_VIEW
        // intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            fragment.startActivity(intent);
        } else {
            // The directory is ensured before the destination URI is built inside it.
            fragment.appContext.fileManager.ensureDownloadDirectory();
            DownloadManager downloadManager = (DownloadManager) fragment.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));
            String fileName = fragment.appContext.fileManager.guessFileName(null, url, mimetype);
            downloadRequest.setDestinationUri(fragment.appContext.fileManager.getDownloadUri(fileName));
            // setNotificationVisibility arrived in API 11; API 9 and 10 use the older
            // running-notification flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                downloadRequest.setShowRunningNotification(true);
            }
            if (fragment.appContext.preferences.isWifiOnlyDownload()) {
                downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            } else {
                downloadRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            }
            // Roaming is never allowed, even when mobile data is.
            downloadRequest.setAllowedOverRoaming(false);
            // The notification shows the guessed file name as its title and the full URL as its
            // description.
            downloadRequest.setTitle(fileName);
            downloadRequest.setDescription(url);
            downloadRequest.setMimeType(mimetype);
            downloadManager.enqueue(downloadRequest);
            Toast.makeText(fragment.appContext, fragment.getString(R.string.downloading) + ": " + fileName, Toast.LENGTH_LONG).show();
        }
    }

}
