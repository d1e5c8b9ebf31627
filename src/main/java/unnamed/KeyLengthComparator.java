package unnamed;

import java.util.Comparator;

final class KeyLengthComparator implements Comparator {
	@Override
	public final int compare(Object obj1, Object obj2) {
		KeyedItem lhs = (KeyedItem)obj1;
		KeyedItem rhs = (KeyedItem)obj2;
		return compareByKeyLength(lhs, rhs);
	}

	private static int compareByKeyLength(KeyedItem lhs, KeyedItem rhs) {
		return rhs.getKey().length() - lhs.getKey().length();
	}

}
