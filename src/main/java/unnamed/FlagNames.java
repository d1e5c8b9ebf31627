/*
 * Turns a bit-flag long into a string with one semicolon-terminated entry per set CommandType or
 * Flag, in the order their all() methods return them; a long with no matching bits gives an empty
 * string.
 */
package unnamed;

public final class FlagNames
{
   public static String flagsToLabels(long flags)
   {
      StringBuffer buffer = new StringBuffer();
      for (CommandType type : CommandType.all()) {
         if (!type.isSet(flags)) continue;
         // Unlabeled set types are listed, by their toString, only when DebugFlags is enabled.
         if (!type.hasLabel() && !DebugFlags.isEnabled()) continue;
         buffer.append(new StringBuilder().append(type.hasLabel() ? type.getLabel() : "" + type).append(";").toString());
      }
      return buffer.toString();
   }

   public static String flagsToNames(long flags)
   {
      StringBuffer buffer = new StringBuffer();
      for (Flag flag : Flag.all()) {
         if (!flag.isSet(flags)) continue;
         buffer.append(flag + ";");
      }
      return buffer.toString();
   }
}
