/*
 * Represents a named line of string tokens with an optional numeric id, and reads single tokens as
 * text, decoded text, ints, longs or colon-separated fields. Subclasses fill the protected token
 * list. Readers treat an index past the end as a missing token, and missing numbers read as -1.
 * isValid decides from the name, and for some names also from the token count or first token,
 * whether the line is usable; getLastInt reads the last token only for valid lines.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TokenLine
{
   /**
    * -1 means no id was set, and toString then leaves the id out.
    */
   private int     id     = -1;
   protected List  tokens = new ArrayList();
   private String  name;

   protected TokenLine( String name )
   {
      this.name = name;
   }

   private static long toLongOrDefault( final String value )
   {
      // Unlike the int reader, this has no hex fallback: null gives -1, and a non-numeric value
      // throws NumberFormatException.
      return value == null ? -1 : Long.parseLong( value );
   }

   private int toIntOrDefault( String value )
   {
      int tokenValue = -1;
      if( value != null )
      {
         try
         {
            // Decimal is tried first, so "10" reads as 10 rather than 16, while "1f" fails and
            // then reads as hexadecimal 31. A value that is neither is logged and stays -1.
            tokenValue = Integer.parseInt( value );
         }
         catch( NumberFormatException e )
         {
            try
            {
               // fall back to hexadecimal
               tokenValue = Integer.parseInt( value, 16 );
            }
            catch( NumberFormatException notHex )
            {
               // it was actually an invalid number
               ErrorReporter.logWarning( StringResources.translate( "" ) + value + StringResources.translate( "" ), StringResources.translate( "" ) + this );
            }
         }
      }
      return tokenValue;
   }

   public final int getId()
   {
      return this.id;
   }

   public final void setId( int id )
   {
      this.id = id;
   }

   public final String getToken( int index )
   {
      // An index at or past the end gives null; a negative index reaches List.get and throws.
      return index >= size() ? null : (String) this.tokens.get( index );
   }

   public final String getField( int tokenIndex, int valueIndex )
   {
      String fieldValue = null;

      String token = getToken( tokenIndex );
      if( token != null )
      {
         // Fields are split on ':', so "12:ab" gives field 0 "12", field 1 "ab" and null for field
         // 2.
         String[] parts = token.split( String.valueOf( ':' ) );
         if( parts.length > valueIndex )
         {
            fieldValue = parts[valueIndex];
         }
      }

      return fieldValue;
   }

   public final long getLongField( int tokenIndex )
   {
      String token = getField( tokenIndex, 0 );
      return toLongOrDefault( token );
   }

   public final int getIntField( int tokenIndex )
   {
      String token = getField( tokenIndex, 0 );
      return toIntOrDefault( token );
   }

   public final String getDecodedToken( int index )
   {
      return Encoder.decode( getToken( index ) );
   }

   public final boolean isNamed( String name )
   {
      return this.name != null && this.name.equals( name );
   }

   public final boolean matchesAt( int index, String value )
   {
      return StringUtils.compare( getToken( index ), value );
   }

   public final boolean startsWithToken( String prefix )
   {
      return StringUtils.startsWith( getToken( 0 ), prefix );
   }

   public final String getName()
   {
      return this.name;
   }

   public final boolean isValid()
   {
      boolean valid = false;

      // Some names are accepted outright. Others are accepted only when there is at least one
      // token, or when the first token differs from a given value. A name outside these lists must
      // pass TokenNames.isValidName and have a last token that parses to an int above 0; otherwise
      // the result stays false.
      if( isNamed( StringResources.translate( "" ) ) || isNamed( StringResources.translate( "" ) ) || isNamed( StringResources.translate( "" ) ) || isNamed( StringResources.translate( "" ) )
            || isNamed( StringResources.translate( "" ) ) || isNamed( StringResources.translate( "" ) ) )
         return true;
      else if( isNamed( StringResources.translate( "" ) ) && !matchesAt( 0, StringResources.translate( "" ) ) )
         return true;
      else if( isNamed( StringResources.translate( "" ) ) && size() > 0 )
         return true;
      else if( isNamed( StringResources.translate( "" ) ) && !matchesAt( 0, StringResources.translate( "" ) ) )
         return true;
      else if( isNamed( StringResources.translate( "" ) ) && !matchesAt( 0, StringResources.translate( "" ) ) )
         return true;
      else if( isNamed( StringResources.translate( "" ) ) || isNamed( StringResources.translate( "" ) ) || isNamed( StringResources.translate( "" ) ) )
         return true;
      else if( isNamed( StringResources.translate( "" ) ) && size() > 0 )
         return true;
      else if( isNamed( StringResources.translate( "" ) ) || isNamed( StringResources.translate( "" ) ) || isNamed( StringResources.translate( "" ) ) )
         return true;
      else if( isNamed( StringResources.translate( "" ) ) && size() > 0 )
         return true;
      else if( isNamed( StringResources.translate( "" ) ) )
         return true;
      else if( TokenNames.isValidName( this.name ) && size() > 0 && getInt( size() - 1 ) > 0 )
         return true;
      else
         return valid;
   }

   public final boolean isSpecial()
   {
      // Checks only the name against five fixed values; the tokens are not consulted.
      return isNamed( StringResources.translate( "" ) ) || isNamed( StringResources.translate( "" ) ) || isNamed( StringResources.translate( "" ) ) || isNamed( StringResources.translate( "" ) )
            || isNamed( StringResources.translate( "" ) );
   }

   public final int getLastInt()
   {
      // A line that fails isValid returns -1 without reading its tokens.
      return isValid() ? getInt( size() - 1 ) : -1;
   }

   public final int getInt( int index )
   {
      String token = getToken( index );
      return toIntOrDefault( token );
   }

   public final long getLong( int index )
   {
      String token = getToken( index );
      return toLongOrDefault( token );
   }

   public final int size()
   {
      return this.tokens.size();
   }

   public String toString()
   {
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append( this.name );
      // An unset id is left out: name "x" with tokens "a" and "b" prints "x a b", and with id 3
      // prints "x 3 a b".
      if( this.id != -1 )
         stringBuffer.append( ' ' ).append( this.id );

      for( Iterator i = this.tokens.iterator(); i.hasNext(); )
         stringBuffer.append( ' ' ).append( (String) i.next() );

      return stringBuffer.toString();
   }
}
