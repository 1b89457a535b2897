/*
 * The checks run in a fixed order and the first match wins, so application/pdf is caught before
 * the office-document test. A null or unrecognised type falls back to the download icon.
 */
package com.renrira.ssms.util;

import androidx.annotation.DrawableRes;

import com.renrira.ssms.R;

/**
 * Picks an icon for a file from its MIME type.
 */
public class MimeTypeHelper {

    @DrawableRes
    public static int getMimeTypeIcon(String mimeType) {
        if (mimeType == null) {
            return R.drawable.ic_download;
        }
        // Matching is case-sensitive: "Application/PDF" fails every test below and gets the
        // download icon.
        if (mimeType.equals("application/pdf")) {
            return R.drawable.ic_invoice;
        }
        if (mimeType.startsWith("image/")) {
            return R.drawable.ic_image_gallery;
        }
        if (mimeType.startsWith("video/")) {
            return R.drawable.ic_video_gallery;
        }
        if (mimeType.startsWith("audio/")) {
            return R.drawable.ic_communication;
        }
        // Text, word-processor, spreadsheet and presentation files.
        if (mimeType.startsWith("text/") || mimeType.contains("msword") || mimeType.contains("ms-excel")
                || mimeType.contains("ms-powerpoint") || mimeType.contains("officedocument")
                || mimeType.contains("opendocument") || mimeType.contains("rtf")) {
            return R.drawable.ic_newspaper;
        }
        return R.drawable.ic_download;
    }
}
