/*
 * Title bar built from a layout: the back view, the title and a right-side icon and text.
 * app:title and app:subtitle fill the texts. Back clicks go to onBack, while the icon and the text
 * share one listener that calls onNext on the single optional listener.
 */
package com.fenrotro.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrotro.android.R;

/**
 * The screens' title bar: a back button, the title (attribute app:title or setTitle) and an
 * optional right text (app:subtitle) or icon (setRightIcon); the buttons report to OnClickTitleButtonListener.
 */
public class TitleBar extends LinearLayout {

    private final TextView tvTitle;
    private final ImageView ivRight;
    private OnClickTitleButtonListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this bar, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        tvTitle = findViewById(R.id.tv_title_name);
        ivRight = findViewById(R.id.iv_title_right);
        TextView tvRight = findViewById(R.id.tv_title_right);
        // Indices 0 and 1 follow the order of this array; a missing attribute gives null, which
        // leaves the text empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.title, R.attr.subtitle});
        tvTitle.setText(a.getString(0));
        tvRight.setText(a.getString(1));
        // The TypedArray must be recycled once read, after both strings are taken.
        a.recycle();
        findViewById(R.id.tv_title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack();
                }
            }
        });
        // One listener serves the right icon and the right text, so either calls onNext.
        OnClickListener next = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNext();
                }
            }
        };
        ivRight.setOnClickListener(next);
        tvRight.setOnClickListener(next);
    }

    public void setOnClickTitleButtonListener(OnClickTitleButtonListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightIcon(int resId) {
        ivRight.setImageResource(resId);
        // Shown only here, when an icon is given.
        ivRight.setVisibility(VISIBLE);
    }

    public interface OnClickTitleButtonListener {
        void onBack();

        void onNext();
    }
}
