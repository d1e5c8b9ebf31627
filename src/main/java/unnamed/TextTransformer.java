package unnamed;

/**
 * Turns a text into the form it is shown in.
 */
interface TextTransformer {

    String transform(String text);
}
