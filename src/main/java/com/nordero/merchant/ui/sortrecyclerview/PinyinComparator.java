/*
 * Orders SortModel entries by their index letters: "@" before every other letter, "#" after every
 * other letter, and plain string comparison for the rest, e.g. "@" vs "A" gives -1 and "#" vs "Z"
 * gives 1.
 */
package com.nordero.merchant.ui.sortrecyclerview;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		if(o1.getLetters().equals(o2.getLetters())) return 0; // equal letters, "#"/"#" included
		if(o1.getLetters().equals("@") || o2.getLetters().equals("#")){
			return -1;
		}
		else if(o1.getLetters().equals("#") || o2.getLetters().equals("@")){
			return 1;
		}
		else {
			return o1.getLetters().compareTo(o2.getLetters());
		}

	}

}
