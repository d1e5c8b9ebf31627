/*
 * Adds nothing to PageChangeListener, so implementers get its three callbacks.
 */
package unnamed;

public interface PageIndicator extends PageChangeListener
{
  
}
