/*
 * Binds one property store to one key and forwards each read, write, removal and listener call to
 * the store with that key. It adds only string-array helpers and an adapter that registers a
 * Runnable as a callback.
 */
package unnamed;

public abstract class PropertyAccessor
{
   private PropertyStore store;
   private String        key;

   /**
    * Both arguments are required, so every forwarded call has a store and a key to work with.
    */
   public PropertyAccessor( PropertyStore store, String key )
   {
      if( store == null )
         throw new NullPointerException( StringResources.translate( "" ) );

      if( key == null )
         throw new NullPointerException( StringResources.translate( "" ) );

      this.store = store;
      this.key = key;
   }

   public final boolean exists()
   {
      return store.containsKey( key );
   }

   public final boolean isEmpty()
   {
      return store.isEmpty( key );
   }

   public final boolean matches( String value )
   {
      return store.matches( key, value );
   }

   public final String getString()
   {
      return store.getProperty( key );
   }

   public final void setString( String value )
   {
      store.setProperty( key, value );
   }

   public final void remove()
   {
      store.remove( key );
   }

   public final boolean getBoolean()
   {
      return store.getBoolean( key );
   }

   public final void setBoolean( boolean value )
   {
      store.setBoolean( key, value );
   }

   public final void setInt( int value )
   {
      store.setInt( key, value );
   }

   public final void setLong( long value )
   {
      store.setLong( key, value );
   }

   public final int getIntValue()
   {
      // Unlike getInt, this passes 1 to the store along with the key.
      return store.getInt( key, 1 );
   }

   public final String[] getStringArray( String separator )
   {
      String value = getString();
      // String.split treats the separator as a regular expression, so "a,b,c" with "," gives three
      // elements, while "|" would need escaping. A null value gives an empty array.
      return value != null ? value.split( separator ) : new String[0];
   }

   public final void setStringArray( String[] values, String separator )
   {
      // Puts the separator between items, and only once the buffer is non-empty, so a leading
      // empty item adds no separator: {"", "b"} with "," is written as "b".
      StringBuffer stringBuffer = new StringBuffer();
      for( String value : values )
      {
         if( stringBuffer.length() > 0 )
            stringBuffer.append( separator );
         stringBuffer.append( value );
      }
      setString( stringBuffer.toString() );
   }

   public final void setCallback( PropertyListener callback )
   {
      store.setCallback( key, callback );
   }

   public final void setListener( PropertyListener listener )
   {
      store.setListener( key, listener );
   }

   public final void setRunnable( Runnable runnable )
   {
      // Wraps the runnable so it goes through the same callback registration as a
      // PropertyListener.
      setCallback( new RunnableAdapter( runnable ) );
   }

   public final int getInt()
   {
      return store.getInt( key );
   }

   public final long getLong()
   {
      return store.getLong( key );
   }

   public final String getProperty( String defaultValue )
   {
      return store.getProperty( key, defaultValue );
   }

}
