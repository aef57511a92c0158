/*
 * Resolves file names and target URIs for downloads in the app-specific external Download
 * directory.
 */
package com.wellaren.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Where downloads go: the Download folder of the app's external files.
 */
public final class FileManager {
    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    private File getDownloadDirectory() {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public void ensureDownloadDirectory() {
        // mkdirs returns false when the folder already exists; the result is not checked, so
        // repeat calls change nothing.
        getDownloadDirectory().mkdirs();
    }

    public String guessFileName(String contentDisposition, String url, String mimeType) {
        // Mind the order: URLUtil takes the URL first, while this method takes the content
        // disposition first.
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public Uri getDownloadUri(String fileName) {
        // For photo.png this gives a file URI ending in /Download/photo.png.
        return Uri.fromFile(new File(getDownloadDirectory(), fileName));
    }
}
