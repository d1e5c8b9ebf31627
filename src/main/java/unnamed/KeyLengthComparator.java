/*
 * Raw comparator that orders KeyedItem objects by descending key length, so longer keys come first
 * when sorting.
 */
package unnamed;

import java.util.Comparator;

final class KeyLengthComparator implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		KeyedItem lhs = (KeyedItem)first;
		KeyedItem rhs = (KeyedItem)second;
		return compareByKeyLength(lhs, rhs);
	}

	private static int compareByKeyLength(KeyedItem lhs, KeyedItem rhs) {
		// Subtracts lhs from rhs: keys of length 5 and 3 give 3 - 5 = -2, placing the length-5 key
		// first, and equal lengths give 0.
		return rhs.getKey().length() - lhs.getKey().length();
	}

}
