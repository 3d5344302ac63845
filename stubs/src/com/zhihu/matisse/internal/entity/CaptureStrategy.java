// Stand-in for Matisse (CaptureStrategy): where a photo taken from the picker is stored and which
// FileProvider authority shares it with the camera.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Public (shared Pictures) or private (app's external Pictures) folder, sub-folder and authority. */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }

    /** A new (not yet written) JPEG file in the folder, or null when the folder can't be made. */
    public File newImageFile(Context context) {
        File root = isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = directory == null || root == null ? root : new File(root, directory);
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return null;
        }
        return new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
    }
}
