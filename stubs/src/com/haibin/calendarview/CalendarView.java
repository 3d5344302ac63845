// Stand-in for haibin CalendarView: a month grid built from java.util.Calendar. Shows one month,
// highlights today and the selected day, moves a month back/forward, and offers a year/month panel.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Month view. Listeners hear every selection: a tapped day (isClick true), or the day chosen when
 * the month changes or the listener is set (isClick false: today in the current month, else the 1st).
 */
public class CalendarView extends LinearLayout {
    /**
     * The year range is fixed at 1900 to 2099 in this stub, while the real CalendarView reads its
     * range from the min_year and max_year XML attributes; none of the attrs passed in are read
     * here.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final int ORANGE = 0xFFFEA02E;
    private static final int DARK = 0xFF333333;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final java.util.Calendar mToday = java.util.Calendar.getInstance();
    private final LinearLayout mMonthPanel;
    private final LinearLayout mYearPanel;
    private final LinearLayout[] mRows = new LinearLayout[6];
    private final TextView[] mCells = new TextView[42];
    private final TextView mYearLabel;
    private Calendar mSelected;
    private int mShowYear;
    private int mShowMonth;
    private int mPanelYear;
    private boolean mWeekOnly;
    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMonthPanel = new LinearLayout(context);
        mMonthPanel.setOrientation(VERTICAL);
        LinearLayout week = newRow(context, mMonthPanel);
        // Weeks always start on Sunday in this stub, while the real view lets its week_start_with
        // attribute choose the first day of the week.
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            newCell(context, week).setText(name);
        }
        for (int r = 0; r < 6; r++) {
            mRows[r] = newRow(context, mMonthPanel);
            for (int c = 0; c < 7; c++) {
                final TextView cell = newCell(context, mRows[r]);
                mCells[r * 7 + c] = cell;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cell.getTag() != null) {
                            select(mShowYear, mShowMonth, (Integer) cell.getTag(), true);
                        }
                    }
                });
            }
        }
        addView(mMonthPanel);

        mYearPanel = new LinearLayout(context);
        mYearPanel.setOrientation(VERTICAL);
        mYearPanel.setVisibility(GONE);
        LinearLayout head = newRow(context, mYearPanel);
        newCell(context, head).setText("‹");
        mYearLabel = newCell(context, head);
        newCell(context, head).setText("›");
        head.getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showYearSelectLayout(mPanelYear - 1);
            }
        });
        head.getChildAt(2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showYearSelectLayout(mPanelYear + 1);
            }
        });
        for (int m = 1; m <= 12; m++) {
            LinearLayout row = (m - 1) % 3 == 0 ? newRow(context, mYearPanel)
                    : (LinearLayout) mYearPanel.getChildAt(mYearPanel.getChildCount() - 1);
            final int month = m;
            TextView cell = newCell(context, row);
            cell.setText(m + "月");
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMonth(mPanelYear, month, false);
                }
            });
        }
        addView(mYearPanel);

        mShowYear = getCurYear();
        mShowMonth = getCurMonth();
        mSelected = day(getCurYear(), getCurMonth(), getCurDay());
        render();
    }

    private static LinearLayout newRow(Context context, LinearLayout parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        parent.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static TextView newCell(Context context, LinearLayout row) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(DARK);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    public int getCurYear() {
        return mToday.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return mToday.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return mToday.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Sets the listener and reports the current selection to it (isClick false). */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(mSelected, false);
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    /** Shows the previous month (no animation in this stand-in). */
    public void scrollToPre(boolean smoothScroll) {
        moveMonth(-1);
    }

    /** Shows the next month (no animation in this stand-in). */
    public void scrollToNext(boolean smoothScroll) {
        moveMonth(1);
    }

    /** Replaces the month grid with the twelve months of a year; ‹ › change the year. */
    public void showYearSelectLayout(int year) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return;
        }
        boolean changed = year != mPanelYear && mYearPanel.getVisibility() == VISIBLE;
        mPanelYear = year;
        mYearLabel.setText(String.valueOf(year));
        mMonthPanel.setVisibility(GONE);
        mYearPanel.setVisibility(VISIBLE);
        if (changed && mYearListener != null) {
            mYearListener.onYearChange(year);
        }
    }

    void setWeekOnly(boolean weekOnly) {
        mWeekOnly = weekOnly;
        render();
    }

    private void moveMonth(int delta) {
        int index = mShowYear * 12 + mShowMonth - 1 + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(day(year, month, 1));
            }
            return;
        }
        showMonth(year, month, year != mShowYear);
    }

    private void showMonth(int year, int month, boolean yearChanged) {
        mShowYear = year;
        mShowMonth = month;
        mYearPanel.setVisibility(GONE);
        mMonthPanel.setVisibility(VISIBLE);
        if (yearChanged && mYearListener != null) {
            mYearListener.onYearChange(year);
        }
        boolean current = year == getCurYear() && month == getCurMonth();
        select(year, month, current ? getCurDay() : 1, false);
    }

    private void select(int year, int month, int dayOfMonth, boolean isClick) {
        mSelected = day(year, month, dayOfMonth);
        render();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(mSelected, isClick);
        }
    }

    private void render() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mShowYear, mShowMonth - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        boolean selectedHere = mSelected.getYear() == mShowYear && mSelected.getMonth() == mShowMonth;
        boolean todayHere = getCurYear() == mShowYear && getCurMonth() == mShowMonth;
        int selectedRow = 0;
        for (int i = 0; i < mCells.length; i++) {
            int d = i - offset + 1;
            boolean inMonth = d >= 1 && d <= days;
            boolean selected = inMonth && selectedHere && d == mSelected.getDay();
            TextView cell = mCells[i];
            cell.setText(inMonth ? String.valueOf(d) : "");
            cell.setTag(inMonth ? d : null);
            cell.setBackgroundColor(selected ? ORANGE : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : inMonth && todayHere && d == getCurDay() ? ORANGE : DARK);
            if (selected) {
                selectedRow = i / 7;
            }
        }
        for (int r = 0; r < mRows.length; r++) {
            boolean used = r * 7 - offset + 1 <= days;
            mRows[r].setVisibility(used && (!mWeekOnly || r == selectedRow) ? VISIBLE : GONE);
        }
    }
}
