package unnamed;

/**
 * Typed access built on four abstract string operations. Every getter reads through
 * getProperty(name, default), and every setter writes String.valueOf of the value through
 * setProperty. Missing or unparsable values fall back to a default instead of throwing.
 */
public abstract class AbstractPropertyStore
{
   public abstract String getProperty( String name, String defaultValue );

   public abstract void setProperty( String key, String value );

   public abstract void remove( String name );

   public abstract void clear();

   public boolean containsKey( String name )
   {
      // A property whose stored lookup yields null cannot be told apart from a missing one.
      return getProperty( name, null ) != null;
   }

   public final String getProperty( String name )
   {
      return getProperty( name, null );
   }

   public final boolean isEmpty( String name )
   {
      String value = getProperty( name );
      return value == null || value.length() == 0;
   }

   public final boolean matches( String name, String value )
   {
      String current = getProperty( name );
      // Two nulls match; otherwise the stored value must equal the given string exactly.
      return current == null ? value == null : current.equals( value );
   }

   public final int getInt( String name, int defaultValue )
   {
      try
      {
         // A missing name parses the default's own text, so getInt("x", 7) gives 7. " 12 " gives
         // 12 after trim, and "abc" falls back to 7.
         return Integer.parseInt( getProperty( name, String.valueOf( defaultValue ) ).trim() );
      }
      catch( NumberFormatException e )
      {
         return defaultValue;
      }
   }

   public final int getInt( String name )
   {
      return getInt( name, 0 );
   }

   public final long getLong( String name )
   {
      try
      {
         // Same pattern with 0 as the default; "9x" gives 0.
         return Long.parseLong( getProperty( name, "0" ).trim() );
      }
      catch( NumberFormatException e )
      {
         return 0L;
      }
   }

   public final boolean getBoolean( String name )
   {
      // Boolean.valueOf ignores case, so "TRUE" gives true, and anything else, including "yes",
      // gives false.
      return Boolean.valueOf( getProperty( name, "false" ).trim() ).booleanValue();
   }

   public final void setInt( String name, int value )
   {
      setProperty( name, String.valueOf( value ) );
   }

   public final void setLong( String name, long value )
   {
      setProperty( name, String.valueOf( value ) );
   }

   public final void setBoolean( String name, boolean value )
   {
      setProperty( name, String.valueOf( value ) );
   }
}
