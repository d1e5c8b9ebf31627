package unnamed;

/**
 * A panel of a screen that is filled later; PlaceholderTask stands for one not filled yet.
 */
class FragmentPanel
{
}
