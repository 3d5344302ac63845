// Stand-in for codbking DatePickDialog (customised fork): a bottom dialog with NumberPicker wheels.
// TYPE_YM picks year and month and reports a java.util.Date; TYPE_LEAVE picks one of the strings
// passed in and reports it through onStringSure.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.util.Calendar;
import java.util.Date;

/**
 * Picker dialog. The year wheel spans the start date's year plus/minus the year limit.
 */
public class DatePickDialog extends Dialog {
    private final String[] mItems;
    private final TextView mTitle;
    private final LinearLayout mWheels;
    private DateType mType = DateType.TYPE_YM;
    private Date mStartDate = new Date();
    private int mYearLimit = 10;
    private OnSureLisener mSureListener;
    private OnChangeLisener mChangeListener;
    private NumberPicker mFirst;
    private NumberPicker mMonth;

    public DatePickDialog(Context context) {
        this(context, null);
    }

    public DatePickDialog(Context context, String[] items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mItems = items == null ? new String[0] : items;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        Button sure = new Button(context);
        sure.setText("确定");
        bar.addView(cancel);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(sure);
        root.addView(bar);
        mWheels = new LinearLayout(context);
        mWheels.setGravity(Gravity.CENTER);
        root.addView(mWheels);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mSureListener == null) {
                    return;
                }
                if (mType == DateType.TYPE_LEAVE) {
                    if (mItems.length > 0) {
                        mSureListener.onStringSure(mItems[mFirst.getValue()]);
                    }
                } else {
                    mSureListener.onSure(picked());
                }
            }
        });
    }

    public void setStartDate(Date date) {
        mStartDate = date;
    }

    public void setYearLimt(int yearLimit) {
        mYearLimit = yearLimit;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setType(DateType type) {
        mType = type;
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        mChangeListener = listener;
    }

    public void setOnSureLisener(OnSureLisener listener) {
        mSureListener = listener;
    }

    /** Builds the wheels for the type and start date set so far, then shows the dialog at the bottom. */
    @Override
    public void show() {
        mWheels.removeAllViews();
        // Builds the wheels from the platform NumberPicker, unlike the library, which draws its
        // own wheel views.
        mFirst = new NumberPicker(getContext());
        mFirst.setWrapSelectorWheel(false);
        mFirst.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mWheels.addView(mFirst);
        if (mType == DateType.TYPE_LEAVE) {
            mFirst.setMinValue(0);
            if (mItems.length > 0) {
                mFirst.setDisplayedValues(mItems);
                mFirst.setMaxValue(mItems.length - 1);
            } else {
                mFirst.setVisibility(View.GONE);
            }
        } else {
            Calendar start = Calendar.getInstance();
            start.setTime(mStartDate);
            int year = start.get(Calendar.YEAR);
            mFirst.setMinValue(year - mYearLimit);
            mFirst.setMaxValue(year + mYearLimit);
            mFirst.setValue(year);
            mMonth = new NumberPicker(getContext());
            mMonth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            mMonth.setMinValue(1);
            mMonth.setMaxValue(12);
            mMonth.setValue(start.get(Calendar.MONTH) + 1);
            mWheels.addView(mMonth);
            NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (mChangeListener != null) {
                        mChangeListener.onChanged(picked());
                    }
                }
            };
            mFirst.setOnValueChangedListener(change);
            mMonth.setOnValueChangedListener(change);
        }
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The first day of the picked month, at midnight. */
    private Date picked() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mFirst.getValue(), mMonth.getValue() - 1, 1);
        return calendar.getTime();
    }
}
