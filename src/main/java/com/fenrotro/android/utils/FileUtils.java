package com.fenrotro.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.fenrotro.android.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: the recording cache directories, creating and writing files, and turning a picked
 * content Uri into a local file path.
 */
public class FileUtils {

    /**
     * Recorded videos. Ends with a separator, so a file name can be appended directly.
     */
    public static final String RECORD_VIDEO_CACHE_PATH = cacheRoot() + "video" + File.separator;
    /**
     * Recorded read-aloud audio. Ends with a separator, so a file name can be appended directly.
     */
    public static final String RECORD_SOUND_CACHE_PATH = cacheRoot() + "sound" + File.separator;

    /**
     * The app's external cache directory, or its internal one when external storage is missing.
     */
    private static String cacheRoot() {
        File dir = App.getContext().getExternalCacheDir();
        if (dir == null) {
            dir = App.getContext().getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Creates dir (if needed) and an empty file name in it.
     *
     * @return the file, or null if it could not be created
     */
    public static File createFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        try {
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes bytes to dir/name, replacing an existing file; failures are only logged.
     */
    public static void byte2File(byte[] bytes, String dir, String name) {
        File file = createFile(dir, name);
        if (file == null || bytes == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A readable local path for a picked or captured file: the file itself for file and media
     * Uris, otherwise (FileProvider, documents) a copy in the cache.
     *
     * @return the path, or null if the Uri cannot be read
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = queryAbsolutePath(context, uri);
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /**
     * The path a Uri names directly: the path of a file Uri, or the media store's _data column of
     * a content Uri.
     *
     * @return the path, or null when the Uri names none
     */
    public static String queryAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        File file = createFile(context.getCacheDir() + File.separator + "picked", name);
        if (file == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
