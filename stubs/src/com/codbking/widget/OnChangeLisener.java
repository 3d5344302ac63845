// Stand-in for codbking DatePickDialog (OnChangeLisener): told the date while the wheels turn.
package com.codbking.widget;

import java.util.Date;

/** Called with the date the date wheels currently show. */
public interface OnChangeLisener {
    void onChanged(Date date);
}
