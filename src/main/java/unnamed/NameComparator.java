/*
 * Orders NamedEntry objects by name, ignoring case; any other argument type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

final class NameComparator implements Comparator {
   private static int compareByName(NamedEntry first, NamedEntry second) {
      return first.getName().compareToIgnoreCase(second.getName());
   }

   @Override
   public final int compare(Object first, Object second) {
      return compareByName((NamedEntry) first, (NamedEntry) second);
   }
}
