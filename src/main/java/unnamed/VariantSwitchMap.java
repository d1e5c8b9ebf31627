/*
 * Gives four Variant constants the case numbers 1 to 4; other ordinals keep 0.
 */
package unnamed;

// Ordinal lookup table used by switch statements over Variant.
final class VariantSwitchMap
{
   static final int[] $SwitchMap$unnamed$Variant = new int[Variant.values().length];

   static {
      // A NoSuchFieldError for one constant leaves only that entry at 0, and the rest are still
      // filled.
      try {
         $SwitchMap$unnamed$Variant[Variant.PRIMARY.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$Variant[Variant.SECONDARY.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$Variant[Variant.TERTIARY.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$Variant[Variant.FALLBACK.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
   }
}
