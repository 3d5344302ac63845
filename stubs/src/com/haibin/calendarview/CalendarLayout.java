// Stand-in for haibin CalendarLayout: the container around a CalendarView. Expanded it shows the
// whole month; an upward fling on the calendar collapses it to the selected week, a downward one
// (or expand()) opens it again.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical container holding a CalendarView and the content below it; tracks expanded/collapsed.
 */
public class CalendarLayout extends LinearLayout {
    private boolean mExpand = true;
    private final GestureDetector mDetector;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                CalendarView calendar = findCalendar(CalendarLayout.this);
                if (e1 == null || calendar == null || Math.abs(vy) <= Math.abs(vx)) {
                    return false;
                }
                Rect bounds = new Rect();
                calendar.getDrawingRect(bounds);
                offsetDescendantRectToMyCoords(calendar, bounds);
                if (!bounds.contains((int) e1.getX(), (int) e1.getY())) {
                    return false;
                }
                setExpand(vy > 0);
                return true;
            }
        });
    }

    public boolean isExpand() {
        return mExpand;
    }

    public void expand() {
        // Switches at once with no animation, unlike the library's expand(), which animates the
        // calendar open.
        setExpand(true);
    }

    private void setExpand(boolean expand) {
        mExpand = expand;
        CalendarView calendar = findCalendar(this);
        if (calendar != null) {
            calendar.setWeekOnly(!expand);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only watches for flings and never takes the touch, unlike the library's CalendarLayout,
        // which intercepts vertical drags to slide the calendar between month and week.
        mDetector.onTouchEvent(ev);
        return false;
    }

    private static CalendarView findCalendar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendar((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
