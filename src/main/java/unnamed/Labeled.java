/*
 * Something that reports a type string and a display label.
 */
package unnamed;

public interface Labeled {
   String getType();
   String getLabel();
}
