/*
 * Declares one accessor through which an implementer hands out its Provider.
 */
package unnamed;

public interface ProviderHolder
{
   public Provider getProvider();
}
