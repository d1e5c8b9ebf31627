/*
 * An empty FragmentPanel subclass that adds no behaviour of its own.
 */
package unnamed;

class PlaceholderTask extends FragmentPanel
{
}
