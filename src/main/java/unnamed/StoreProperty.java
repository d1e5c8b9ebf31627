package unnamed;

/**
 * One key in a property store, read as a string or a boolean and written as a string.
 */
public class StoreProperty
{
   private final PropertyStore store;
   private final String key;

   public StoreProperty( PropertyStore store, String key )
   {
      this.store = store;
      this.key = key;
   }

   public final String getValue()
   {
      return store.getProperty( key );
   }

   public final void setValue( String value )
   {
      store.setProperty( key, value );
   }

   public final boolean isEnabled()
   {
      return store.getBoolean( key );
   }
}
