package com.renrira.ssms.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

/**
 * Reads the MIME type and the display name of a content or file Uri.
 */
public class ContentUriUtils {

    /**
     * The content resolver's type for content Uris, else the type of the Uri's extension; null when
     * neither is known.
     */
    public static String getMimeType(Context context, Uri uri) {
        // Content Uris are asked of their provider. All other Uris go by their extension.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        // The extension is lowercased because the map is keyed by lowercase extensions, e.g. "PDF"
        // becomes "pdf".
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * The provider's display name for content Uris, else the last path segment.
     */
    public static String getName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // try-with-resources closes the cursor. A null cursor is accepted and simply not
            // closed.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                // No row or a null name falls through to the last path segment.
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }
}
