/*
 * Matisse filter that checks image items only (ofImage) and refuses any whose byte size exceeds
 * maxSize.
 */
package com.fenrotro.android.widgets;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Matisse filter that refuses pictures larger than maxSize bytes.
 */
public class ImageSizeFilter extends Filter {
    private final int maxSize;

    public ImageSizeFilter(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofImage();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // A size exactly equal to maxSize passes.
        if (!needFiltering(context, item) || item.size <= maxSize) {
            return null;
        }
        // Integer division rounds the shown limit down.
        return new IncapableCause("图片大小不能超过" + maxSize / (K * K) + "M");
    }
}
