/*
 * Holds string properties in a Hashtable and moves them between three forms: line text parsed with
 * a caller-chosen separator, text written back with ": " between key and value, and XML elements
 * with encoded values. Reads and writes go through getProperty and setProperty, which never store
 * an empty value. Most map accessors check isDisposed first and then return null or false, or do
 * nothing.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

/**
 * A map backed text file that can be parsed, manipulated, or generated, with
 * one {@code name<separator>value} entry per line. Lines starting with
 * {@code "#"} are skipped when parsing.
 */
public class PropertyFile extends AbstractPropertyStore
{
   /**
    * Hashtable rejects null keys and values, which is why setProperty throws on a null key and
    * removes the key instead of storing a null value.
    */
   private Map          map = new Hashtable();

   /**
    * Create an empty property file of key mapped values.
    */
   public PropertyFile()
   {
      super();

      new ErrorTracker( StringResources.translate( "" ) );
   }

   private boolean isDisposed()
   {
      return this.map == null;
   }

   /**
    * Parse text into a property file. Returns {@code null} if it is unable to be
    * parsed.
    *
    * @param parseText
    *           text to parse
    *
    * @return a property file, or {@code null} if parsing failed
    *
    * @param separator a text separator
    */
   public static PropertyFile parse( String parseText, String separator )
   {
      // Builds a fresh file and discards it if parsing fails, so callers get either a file read to
      // the end or null.
      PropertyFile file = new PropertyFile();
      if( !file.parseText( parseText, separator ) )
         file = null;

      return file;
   }

   private boolean parseText( String text, String separator )
   {
      return parseReader( new StringReader( text ), separator );
   }

   private boolean parseReader( Reader inputReader, String separator )
   {
      boolean parsed;
      try
      {
         BufferedReader bufferedReader = AssetOpener.toBuffered( inputReader );

         for( String line; ( line = bufferedReader.readLine() ) != null; )
            parseLine( line, separator );

         bufferedReader.close();

         parsed = true;
      }
      catch( Exception e )
      {
         // Any exception, including an IOException from reading, is logged and turned into a false
         // result.
         ErrorReporter.logThrowable( e );
         parsed = false;
      }

      return parsed;
   }

   private void parseLine( String fileLine, String separator )
   {
      // Skips blank lines and lines whose very first character is '#'. The '#' check is on the
      // untrimmed line, so "  #x" is still parsed.
      if( fileLine.trim().length() != 0 && fileLine.charAt( 0 ) != '#' )
      {
         // Splits at the first occurrence only: with "=", the line "a=b=c" gives name "a" and
         // value text "b=c". Lines without the separator are ignored, and the name is not trimmed.
         int offset = fileLine.indexOf( separator );
         if( offset != -1 )
         {
            String name = fileLine.substring( 0, offset );
            String value = StringUtils.trimTo( fileLine.substring( offset + separator.length() ), StringResources.translate( "" ), "\n" );

            // An empty value after trimming stores nothing, so any earlier value for that name
            // stays in place.
            if( value.length() != 0 )
               setProperty( name, value );
         }
      }
   }

   private String formatLines( String lineSeparator )
   {
      return format( lineSeparator, ": " );
   }

   /**
    * Writes each key, the separator and its value, joins the lines, and adds a final line
    * separator only when something was written. With "\n", {a=1} gives "a: 1\n", and an empty file
    * gives "".
    */
   private String format( final String outputLineSeparator, String keyValueSeparator )
   {
      StringBuffer stringBuffer = new StringBuffer();
      String[] keys = getKeys();
      for( String key : keys )
      {
         if( stringBuffer.length() > 0 )
            stringBuffer.append( outputLineSeparator );

         stringBuffer.append( key + keyValueSeparator + getProperty( key ) );
      }

      if( stringBuffer.length() != 0 )
         stringBuffer.append( outputLineSeparator );

      return stringBuffer.toString();
   }

   private String toString( String outputLineSeparator )
   {
      return formatLines( outputLineSeparator );
   }

   public final void putAll( PropertyFile otherFile )
   {
      String[] otherKeys = otherFile.getKeys();
      for( String key : otherKeys )
         setProperty( key, otherFile.getProperty( key ) );
   }

   public final String[] getKeys()
   {
      // Keys come back in the Hashtable's own order, not sorted; writeTo sorts its copy.
      return isDisposed() ? null : (String[]) map.keySet().toArray( new String[0] );
   }

   public boolean containsKey( String name )
   {
      return isDisposed() ? false : map.containsKey( name );
   }

   public final void writeTo( XmlWriter writer ) throws IOException
   {
      String[] keys = getKeys();
      Arrays.sort( keys );

      for( String key : keys )
      {
         // Rechecks each key, because the map may have changed after the key array was taken.
         if( containsKey( key ) )
         {
            String value = getProperty( key );
            // Values of 256 * 1024 = 262144 characters or more are logged as a warning and left
            // out of the output.
            if( value.length() >= 256 * 1024 )
            {
               Logger.warning( StringResources.translate( "" ) + key + StringResources.translate( "" ) + value );
            }
            else
            {
               writer.beginTag( StringResources.translate( "" ) );
               writer.writeAttribute( StringResources.translate( "" ), key );
               writer.endBeginTag();

               // values are encoded before being written
               writer.writeText( Encoder.encode( value ) );

               writer.endElement( StringResources.translate( "" ) );
            }
         }
      }
   }

   @SuppressWarnings("unchecked")
   public void clear()
   {
      if( !isDisposed() )
         map.clear();
   }

   public String getProperty( String name, String defaultValue )
   {
      // The default is returned only for a missing key. A stored key never has an empty value,
      // because setProperty removes the key instead.
      return isDisposed() ? null : (String) ( map.containsKey( name ) ? map.get( name ) : defaultValue );
   }

   @SuppressWarnings("unchecked")
   public void remove( String name )
   {
      if( !isDisposed() )
         map.remove( name );
   }

   @SuppressWarnings("unchecked")
   public void setProperty( String key, String value )
   {
      if( !isDisposed() )
      {
         if( key == null )
            throw new RuntimeException( StringResources.translate( "" ) + value );

         // A null or empty value removes the key, so setting "" deletes a property through this
         // method.
         if( value != null && value.length() != 0 )
            map.put( key, value );
         else
            remove( key );
      }
   }

   public final int size()
   {
      return map.size();
   }

   public String toString()
   {
      return toString( "\n" );
   }
}
