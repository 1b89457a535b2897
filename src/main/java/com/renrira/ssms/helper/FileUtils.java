package com.renrira.ssms.helper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies the whole input to the output, then closes both, also when the copy fails.
     */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        try (InputStream in = input; OutputStream out = output) {
            // Reads in 8 KB chunks and writes only the bytes read, so a short last read writes no
            // leftover data.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * The text after the last dot of the file name, e.g. "pdf" for "notes.v2.pdf"; null when there
     * is none.
     */
    public static String extractExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // A trailing dot gives null, e.g. "file.". A leading dot counts, so ".gitignore" gives
        // "gitignore".
        return dot < 0 || dot == fileName.length() - 1 ? null : fileName.substring(dot + 1);
    }
}
