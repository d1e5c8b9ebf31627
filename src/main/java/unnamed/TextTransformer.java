/*
 * Package-private contract that maps one string to another through transform.
 */
package unnamed;

interface TextTransformer {

    String transform(String text);
}
