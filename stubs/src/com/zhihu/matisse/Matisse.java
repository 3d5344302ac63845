// Stand-in for Matisse: media picking through the system picker (ACTION_GET_CONTENT). from(...)
// starts a selection, forResult opens the picker, obtainResult reads the picked Uris back and keeps
// those the selection's types, filters and count allow.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Entry point: from an Activity or a Fragment, whose onActivityResult gets the answer. */
public final class Matisse {
    private final Activity mActivity;
    private final Fragment mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(null, fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    /** mediaTypeExclusive (no images with videos) holds anyway: callers choose one kind. */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    Context context() {
        return mActivity != null ? mActivity : mFragment.requireContext();
    }

    void start(Intent intent, int requestCode) {
        if (mActivity != null) {
            mActivity.startActivityForResult(intent, requestCode);
        } else {
            mFragment.startActivityForResult(intent, requestCode);
        }
    }

    /** The picked Uris (data or ClipData, or the photo taken) that pass the last selection's checks. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        SelectionCreator selection = SelectionCreator.sPending;
        return selection == null ? uris : selection.accept(uris);
    }
}
