/*
 * Copies the content behind a Uri into the app cache under the file's own display name and returns
 * the new File.
 */
package com.selvolio.myapps.custom;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies picked content into a cache file that keeps the original name and extension.
 */
public class FileUtil {

    public static File from(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null)
            throw new IOException("Cannot open " + uri);
        // A name seen before overwrites the earlier cache file.
        File file = new File(context.getCacheDir(), fileName(context, uri));
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
        } finally {
            // Both streams are closed even when a read or a write fails.
            in.close();
            out.close();
        }
        return file;
    }

    private static String fileName(Context context, Uri uri) {
        String name = null;
        // Only content Uris have a display-name column to query; other schemes go straight to the
        // last path segment.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (cursor.moveToFirst() && index >= 0)
                    name = cursor.getString(index);
                cursor.close();
            }
        }
        if (name == null)
            name = uri.getLastPathSegment();
        // getName drops any directory part, so "a/b/report.pdf" gives "report.pdf". With no name
        // at all, the fallback is picked_file.
        return name == null ? "picked_file" : new File(name).getName();
    }
}
