package com.fenrotro.android.view.customview.areacodeview;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One country or region with its dialling code, as getAllCountry returns it. The list is grouped
 * and sorted by getSortLetters().
 */
public class SortModel implements Serializable {

    public String name;
    /**
     * Dialling code without the plus, e.g. "86".
     */
    public String code;
    /**
     * Index letter sent by the server (the first letter of the name's spelling), e.g. "Z".
     */
    public String sortLetters;

    /**
     * The upper-case first letter of sortLetters, or of the name when the server sent none; "#"
     * when that is not A-Z.
     */
    public String getSortLetters() {
        String source = TextUtils.isEmpty(sortLetters) ? name : sortLetters;
        if (source == null || source.trim().isEmpty()) {
            return "#";
        }
        String first = source.trim().substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }
}
