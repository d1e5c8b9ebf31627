/*
 * Extends the property file so that registered callbacks and listeners are told when a key's value
 * changes. Reading walks the child elements below the reader's current depth, decodes each
 * element's text and stores it under the element's first attribute, while writing passes straight
 * to writeTo. Each key holds at most one callback and one listener, and after a change the
 * callback is called first, then the listener.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

public class PropertyStore extends PropertyFile
{
   private final Map callbacks = new Hashtable();
   private final Map listeners = new Hashtable();

   public PropertyStore()
   {
      super();
   }

   protected final void readProperties( CacheReader reader ) throws IOException, MalformedDataException
   {
      // Reading stops once the reader climbs back to the starting depth, that is, at the end of
      // the enclosing element.
      int depth = reader.getDepth();
      while( reader.hasNextTag() && reader.getDepth() > depth )
      {
         if( reader.isStartTag() )
         {
            String name = reader.getAttribute( 0 );
            String value = reader.nextText();
            // An element without a first attribute is skipped, but nextText has already consumed
            // its text.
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

   /**
    * Passing null removes the key's callback; a second call with the same key replaces the first
    * one.
    */
   public final void setCallback( String key, PropertyListener callback )
   {
      if( callback == null )
         callbacks.remove( key );
      else
         callbacks.put( key, callback );
   }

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
      // changed is worked out before super.setProperty, so matches sees the stored value as it was
      // before this call.
      super.setProperty( key, value );
      if( changed )
         propertyChanged( key );
   }

   public void remove( String name )
   {
      // Only a key that existed fires a change, so removing a missing key is silent.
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
