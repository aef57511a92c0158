/*
 * Converts HTML text to plain display text.
 */
package com.wellaren.util;

import android.content.Context;
import android.text.Html;

public final class TextFormatter {
    /** The display text of a title: its entities decoded and its tags dropped. */
    public static String formatText(Context context, String text) {
        // For Tom &amp; <b>Jerry</b> the result is Tom & Jerry.
        return Html.fromHtml(text).toString();
    }
}
