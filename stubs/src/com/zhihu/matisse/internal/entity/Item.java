// Stand-in for Matisse (Item): one picked file as the filters see it: its Uri, MIME type and size.
package com.zhihu.matisse.internal.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.zhihu.matisse.MimeType;

import java.io.File;

/** A picked media item; size is -1 when the provider doesn't tell it. */
public class Item {
    public final Uri uri;
    public final String mimeType;
    public final long size;

    public Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }

    public Uri getContentUri() {
        return uri;
    }

    /** Reads type and size from the file (file Uri) or the content provider. */
    public static Item valueOf(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String mime = null;
        String name = uri.getLastPathSegment();
        long size = -1;
        if ("file".equals(uri.getScheme())) {
            size = new File(uri.getPath()).length();
        } else {
            mime = resolver.getType(uri);
            try (Cursor cursor = resolver.query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.isNull(0) ? name : cursor.getString(0);
                    size = cursor.isNull(1) ? -1 : cursor.getLong(1);
                }
            } catch (RuntimeException e) {
                // provider without these columns: type from the name, size unknown
            }
        }
        MimeType type = MimeType.find(mime, name);
        return new Item(uri, type != null ? type.mimeTypeName : mime, size);
    }
}
