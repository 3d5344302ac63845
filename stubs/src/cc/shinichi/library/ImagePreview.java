// Stand-in for ImagePreview (cc.shinichi.library): full-screen picture viewer. start() opens a
// full-screen Dialog with the pictures on a ViewPager (loaded by Glide), from the given index, with
// an "n/total" label; swipe to page, tap to close. It offers no download button.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** Chained set-up of one preview, then start(). */
public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context mContext;
    private int mIndex;
    private List<String> mImages = new ArrayList<>();

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    public ImagePreview setImageList(List<String> images) {
        mImages = images == null ? new ArrayList<String>() : images;
        return this;
    }

    /** The stand-in has no download button, so only false (the app's choice) is meaningful. */
    public ImagePreview setShowDownButton(boolean show) {
        return this;
    }

    /** Shows the pictures full screen, starting at the index. */
    public void start() {
        // A missing context or an empty list makes this stub return silently, unlike the library,
        // whose start() throws IllegalArgumentException when setContext or the image list was not
        // given.
        if (mContext == null || mImages.isEmpty()) {
            return;
        }
        final List<String> images = new ArrayList<>(mImages);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(mContext);
        final TextView label = new TextView(mContext);
        label.setTextColor(Color.WHITE);
        label.setPadding(0, 48, 0, 0);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image);
                Glide.with(container.getContext()).load(images.get(position)).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                label.setText((position + 1) + "/" + images.size());
            }
        });
        int start = Math.max(0, Math.min(mIndex, images.size() - 1));
        pager.setCurrentItem(start, false);
        label.setText((start + 1) + "/" + images.size());
        dialog.setContentView(root);
        dialog.show();
        mContext = null;
    }
}
