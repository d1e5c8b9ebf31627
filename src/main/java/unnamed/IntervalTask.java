/*
 * Timed task that acts only when its ChatSession has a session and features that support
 * HEARTBEAT. On each run it sends an Envelope if the client's monitor reports idleness for the
 * session's idleTimeout; any exception from send is caught and the run simply ends.
 */
package unnamed;

final class IntervalTask extends TimedTask
{
   private ChatSession spec;

   @Override
   final public void run()
   {
      if (this.spec.session == null || this.spec.features == null) {
         return;
      }
      if (!this.spec.features.supports(Feature.HEARTBEAT)) {
         return;
      }
      if (this.spec.client == null) {
         this.spec.errorHandler.handle(Strings.translate(""));
      }
      if (this.spec.client.getMonitor() == null) {
         throw new NullPointerException(Strings.translate(""));
      }
      if (this.spec.client.getMonitor().isIdle(this.spec.idleTimeout)) {
         try {
            this.spec.send(new Envelope(Strings.translate("")));
            return;
         } catch (Exception e) {
            return;
         }
      }
   }

   public IntervalTask(ChatSession spec)
   {
      super(Strings.translate(""), 45);
      this.spec = spec;
   }
}
