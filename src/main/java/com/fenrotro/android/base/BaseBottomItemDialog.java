/*
 * Bottom sheet that lists one text row for each ItemBean returned by initData, with a one-pixel
 * divider between rows and a cancel button that dismisses it. Tapping a row calls onItemClick with
 * that row's TextView, its bean and its position. BaseDialog's constructor inflates
 * dialog_bottom_item, binds mConvertView and then calls onCreateDialog, so the rows are built
 * while the superclass constructor is still running.
 */
package com.fenrotro.android.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrotro.android.R;
import com.fenrotro.android.utils.DimensionUtils;

import java.util.List;

public abstract class BaseBottomItemDialog extends BaseBottomDialog {


    @BindView(R.id.ll_item_convert)
    LinearLayout mConvertView;

    public BaseBottomItemDialog(Context context) {
        super(context);
    }

    public abstract List<ItemBean> initData();

    public abstract void onItemClick(TextView textView, ItemBean itemBean, int position);

    /**
     * This runs from the BaseDialog constructor, before subclass constructors and field
     * initializers run, so initData must not depend on values they set.
     */
    @Override
    protected void onCreateDialog() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initView();
    }

    protected void initView() {
        final List<ItemBean> list = initData();
        // A null or empty list returns early and leaves the container with whatever its layout
        // holds.
        if (list == null || list.size() == 0) {
            return;
        }
        // The container is cleared so a rebuild does not append a second set of rows.
        mConvertView.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // The container is passed only for layout params and the row is not attached here. The
            // layout's root must be a TextView for this cast.
            final TextView item = (TextView) layoutInflater.inflate(R.layout.layout_dialog_bottom_item, mConvertView, false);
            final ItemBean itemBean = list.get(i);
            item.setText(itemBean.getContent());
            // This copy of i lets each click listener report its own row's position.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item, itemBean, index);
                }
            });
            BottomItemColor bottomItemColor = itemBean.getColor();
            // NORMAL keeps the layout's own text color; only the warning colors override it.
            if (bottomItemColor != BottomItemColor.NORMAL) {
                item.setTextColor(getContext().getResources().getColor(bottomItemColor.getColor()));
            }
            mConvertView.addView(item);
            // Dividers go only between rows. Three items give row, divider, row, divider, row:
            // five children.
            if (i < size - 1) {
                View divider = createDividerView(getContext());
                mConvertView.addView(divider);
            }
        }
    }

    /**
     * 创建分割线View
     */
    private View createDividerView(Context context) {
        View view = new View(context);
        // The line is the screen width minus 24 dp in pixels. If 24 dp is 72 px on a 1080 px
        // screen, the line is 1008 px wide and 1 px high.
        int lineWidth = DimensionUtils.getWidth() - DimensionUtils.dip2px(context, 12 + 12);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = 1;
        layoutParams.width = lineWidth;
        view.setBackgroundColor(context.getResources().getColor(R.color.line));
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bottom_item;
    }


    /**
     * ItemBean is an inner class, not a static one, so instances are made through a dialog
     * instance. flag is not read in this class, and color defaults to NORMAL.
     */
    public class ItemBean {

        private String content;
        private int flag;
        private BottomItemColor color = BottomItemColor.NORMAL;

        public ItemBean(String content, int flag) {
            this.content = content;
            this.flag = flag;
        }

        public ItemBean(String content, int flag, BottomItemColor bottomItemColor) {
            this(content, flag);
            this.color = bottomItemColor;
        }

        public int getFlag() {
            return flag;
        }

        public String getContent() {
            return content;
        }

        public BottomItemColor getColor() {
            return color;
        }
    }

    /**
     * Each constant holds a color resource id. getColor is private, but the enclosing dialog can
     * still call it.
     */
    public enum BottomItemColor {

        NORMAL(R.color.main_somber),
        WARING_RED(R.color.colorRed),
        WARING_YELLOW(R.color.main_orange);

        private int color;

        BottomItemColor(int color) {
            this.color = color;
        }

        private int getColor() {
            return color;
        }
    }
}
