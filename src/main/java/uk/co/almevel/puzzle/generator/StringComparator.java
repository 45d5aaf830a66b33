/*
 * Sorts puzzle word lists: HORSE against CAT gives 3 - 5 = -2, so HORSE comes first; equal lengths
 * fall to compareTo.
 */
package uk.co.almevel.puzzle.generator;

import java.util.Comparator;

/**
 * Orders words longest first, then alphabetically.
 */
public class StringComparator implements Comparator<String> {

	@Override
	public int compare(String first, String second) {
		if (first.length() != second.length())
			return second.length() - first.length();
		return first.compareTo(second);
	}
}
