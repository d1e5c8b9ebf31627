/*
 * Forwards each event to every listener currently in the owning group's list, in iteration order;
 * an exception from one listener stops delivery to the rest.
 */
package unnamed;

import java.util.Iterator;

final class DelegatingListener implements GroupEventListener {

   private ListenerGroup owner;

   DelegatingListener(ListenerGroup group) {
      this.owner = group;
   }

   @Override
   public final void onEvent(GroupEvent event) {
      Iterator iterator = this.owner.listeners.iterator();

      while (iterator.hasNext()) {
         GroupEventListener listener = (GroupEventListener) iterator.next();
         listener.onEvent(event);
      }

   }
}
