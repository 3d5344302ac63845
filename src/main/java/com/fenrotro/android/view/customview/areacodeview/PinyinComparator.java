package com.fenrotro.android.view.customview.areacodeview;

import java.util.Comparator;

/**
 * 排序器类，实现Comparator接口
 */
public class PinyinComparator implements Comparator<SortModel>{

	@Override
	public int compare(SortModel o1, SortModel o2) {
		// Equal letters compare equal; "@" sorts before everything and "#" after everything; other
		// letters compare as plain strings. Sort letters must not be null.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
