/*
 * Matisse filter that limits GIFs. filter first checks the file size against maxSize. Only then
 * does it read the image bounds without decoding pixels, and it refuses a GIF below the minimum
 * width or height.
 */
package com.fenrotro.android.widgets;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

/**
 * Matisse filter for GIFs: refuses ones smaller than minWidth x minHeight pixels or larger than
 * maxSize bytes. The size check still applies when the picture can't be read.
 */
public class GifSizeFilter extends Filter {
    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return Collections.singleton(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // needFiltering limits the checks to items whose type is in constraintTypes, here GIF
        // only.
        if (!needFiltering(context, item)) {
            return null;
        }
        if (item.size > maxSize) {
            // Integer division: a limit that isn't a whole multiple of K*K is shown rounded down.
            return new IncapableCause("GIF图片大小不能超过" + maxSize / (K * K) + "M");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only width and height are read; no bitmap is built.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            // A stream that can't be opened or read accepts the item.
            return null;
        }
        // When bounds couldn't be read, outWidth is not positive and the item passes; otherwise
        // either side too small refuses it.
        if (options.outWidth > 0 && (options.outWidth < minWidth || options.outHeight < minHeight)) {
            return new IncapableCause("GIF图片尺寸不能小于" + minWidth + "x" + minHeight);
        }
        return null;
    }
}
