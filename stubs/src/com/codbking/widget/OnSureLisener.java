// Stand-in for codbking DatePickDialog (OnSureLisener, customised fork): the confirm callback.
package com.codbking.widget;

import java.util.Date;

/** Told the pick on confirm: a Date for date types, the chosen string for TYPE_LEAVE. */
public interface OnSureLisener {
    void onSure(Date date);

    void onStringSure(String value);
}
