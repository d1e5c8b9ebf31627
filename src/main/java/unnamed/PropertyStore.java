package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

/**
 * A property file that is read from and written to the XML records of a
 * stored file (the app's configuration, the settings of an account).
 */
public class PropertyStore extends PropertyFile
{
   private final Map callbacks = new Hashtable();
   private final Map listeners = new Hashtable();

   public PropertyStore()
   {
      super();
   }

   /**
    * Reads the properties of the record at the reader's current tag: one
    * child element a property, its first attribute the name, its text the
    * encoded value.
    */
   protected final void readProperties( CacheReader reader ) throws IOException, ParseException2
   {
      int depth = reader.getDepth();
      while( reader.hasNextTag() && reader.getDepth() > depth )
      {
         if( reader.isStartTag() )
         {
            String name = reader.getAttribute( 0 );
            String value = reader.nextText();
            if( name != null )
               setProperty( name, Encoder.decode( value ) );
         }
      }
   }

   protected final void writeProperties( XmlWriter writer ) throws IOException
   {
      writeTo( writer );
   }

   public void onRelease()
   {
      clear();
   }

   /** Sets what is told when the value of the key changes; null takes it away. */
   public final void setCallback( String key, PropertyListener callback )
   {
      if( callback == null )
         callbacks.remove( key );
      else
         callbacks.put( key, callback );
   }

   /** Sets the listener of the key, told after its callback when the value changes; null takes it away. */
   public final void setListener( String key, PropertyListener listener )
   {
      if( listener == null )
         listeners.remove( key );
      else
         listeners.put( key, listener );
   }

   public void setProperty( String key, String value )
   {
      // an empty value removes the key: remove() tells of that change
      boolean changed = value != null && value.length() != 0 && !matches( key, value );
      super.setProperty( key, value );
      if( changed )
         propertyChanged( key );
   }

   public void remove( String name )
   {
      boolean changed = containsKey( name );
      super.remove( name );
      if( changed )
         propertyChanged( name );
   }

   private void propertyChanged( String key )
   {
      PropertyListener callback = (PropertyListener) callbacks.get( key );
      if( callback != null )
         callback.onPropertyChanged( key );
      PropertyListener listener = (PropertyListener) listeners.get( key );
      if( listener != null )
         listener.onPropertyChanged( key );
   }
}
