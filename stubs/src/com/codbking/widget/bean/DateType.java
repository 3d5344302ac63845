// Stand-in for codbking DatePickDialog (DateType, customised fork): what the dialog picks.
package com.codbking.widget.bean;

/** TYPE_YM: a year and month, reported as a Date; TYPE_LEAVE: one of the given strings. */
public enum DateType {
    TYPE_YM,
    TYPE_LEAVE
}
