/*
 * Matisse filter for video items. filter refuses a video larger than maxSize bytes. Only if the
 * size passes and a positive duration limit was given does it read the duration from the file, and
 * it refuses a longer video.
 */
package com.fenrotro.android.widgets;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Matisse filter for videos: refuses ones larger than maxSize bytes or, when a maximum duration is
 * given, longer than maxDurationMs (read with MediaMetadataRetriever where the file allows).
 */
public class VideoSizeFilter extends Filter {
    private final int maxSize;
    private final long maxDurationMs;

    public VideoSizeFilter(int maxSize) {
        // A duration limit of 0 turns the duration check off.
        this(maxSize, 0);
    }

    public VideoSizeFilter(int maxSize, long maxDurationMs) {
        this.maxSize = maxSize;
        this.maxDurationMs = maxDurationMs;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofVideo();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        if (item.size > maxSize) {
            return new IncapableCause("视频大小不能超过" + maxSize / (K * K) + "M");
        }
        // An unreadable duration counts as 0 and so passes.
        if (maxDurationMs > 0 && duration(context, item) > maxDurationMs) {
            // Integer division: a limit of 15500 ms is shown as 15.
            return new IncapableCause("视频时长不能超过" + maxDurationMs / 1000 + "秒");
        }
        return null;
    }

    /** Duration in ms, or 0 when it can't be read. */
    private static long duration(Context context, Item item) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, item.getContentUri());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Long.parseLong throws NumberFormatException on non-numeric metadata, which the
            // RuntimeException catch turns into 0.
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Released in finally so the retriever is freed on every path; an error while
                // releasing is ignored.
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }
}
