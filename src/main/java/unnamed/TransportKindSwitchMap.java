/*
 * Gives five TransportKind constants the case numbers 1 to 5; every other ordinal keeps 0.
 */
package unnamed;

// Ordinal lookup table used by switch statements over TransportKind.
final class TransportKindSwitchMap
{
   /**
    * Sized from values() so every ordinal indexes inside the array.
    */
   static final int[] $SwitchMap$unnamed$TransportKind = new int[TransportKind.values().length];

   static {
      // Each store has its own try, so a constant absent at run time raises a NoSuchFieldError
      // that skips only its own entry, leaving it 0.
      try {
         $SwitchMap$unnamed$TransportKind[TransportKind.LOOPBACK.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$TransportKind[TransportKind.DIRECT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$TransportKind[TransportKind.HTTP.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$TransportKind[TransportKind.PROXY.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$unnamed$TransportKind[TransportKind.SOCKS.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
   }
}
