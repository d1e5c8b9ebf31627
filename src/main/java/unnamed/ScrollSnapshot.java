/*
 * Bundles an x, y pair of floats with an integer position.
 */
package unnamed;

final class ScrollSnapshot
{
    float x;
    float y;
    int position;
}
