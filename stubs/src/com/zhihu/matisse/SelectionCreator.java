// Stand-in for Matisse (SelectionCreator): the chained options of one selection. Types, count,
// filters and camera capture are applied; the grid/thumbnail/orientation/counter options belong to
// Matisse's own gallery, which the system picker replaces, so they are taken and have no effect.
package com.zhihu.matisse;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Options of a selection; forResult opens the picker. */
public final class SelectionCreator {
    /** The selection last opened, whose rules obtainResult applies. */
    static SelectionCreator sPending;

    private final Matisse mMatisse;
    private final Set<MimeType> mTypes;
    private final Context mContext;
    private final List<Filter> mFilters = new ArrayList<>();
    private int mMaxSelectable = 1;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;
    private File mCaptureFile;
    private Uri mCaptureUri;

    SelectionCreator(Matisse matisse, Set<MimeType> types) {
        mMatisse = matisse;
        mTypes = types;
        mContext = matisse.context().getApplicationContext();
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    /** Offers the camera beside the picker (photo saved per the capture strategy). */
    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        mFilters.add(filter);
        return this;
    }

    /** Opens the system picker for these types (several at once when maxSelectable > 1). */
    public void forResult(int requestCode) {
        boolean images = true;
        boolean videos = true;
        String[] mimes = new String[mTypes.size()];
        int i = 0;
        for (MimeType type : mTypes) {
            mimes[i++] = type.mimeTypeName;
            images &= type.mimeTypeName.startsWith("image/");
            videos &= type.mimeTypeName.startsWith("video/");
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(images ? "image/*" : videos ? "video/*" : "*/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
        if (mMaxSelectable > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent intent = pick;
        mCaptureFile = mCapture && images && mCaptureStrategy != null
                ? mCaptureStrategy.newImageFile(mContext) : null;
        if (mCaptureFile != null) {
            mCaptureUri = FileProvider.getUriForFile(mContext, mCaptureStrategy.authority, mCaptureFile);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        sPending = this;
        mMatisse.start(intent, requestCode);
    }

    /** Keeps at most maxSelectable Uris of the chosen types that every filter accepts; toasts refusals. */
    List<Uri> accept(List<Uri> picked) {
        if (picked.isEmpty() && mCaptureFile != null && mCaptureFile.length() > 0) {
            picked.add(mCaptureUri);
        }
        List<Uri> kept = new ArrayList<>();
        for (Uri uri : picked) {
            if (kept.size() >= mMaxSelectable) {
                break;
            }
            Item item = Item.valueOf(mContext, uri);
            // An unknown type is let through: the picker was already limited to these types.
            IncapableCause cause = item.mimeType == null ? null : new IncapableCause("不支持该文件类型");
            for (MimeType type : mTypes) {
                if (type.mimeTypeName.equals(item.mimeType)) {
                    cause = null;
                }
            }
            for (int i = 0; i < mFilters.size() && cause == null; i++) {
                cause = mFilters.get(i).filter(mContext, item);
            }
            if (cause == null) {
                kept.add(uri);
            } else {
                Toast.makeText(mContext, cause.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return kept;
    }
}
