/*
 * A container node whose name gets a translated prefix and whose protocol is a fixed translated
 * string; it counts children with live connections and reports its own connection through a client
 * property.
 */
package unnamed;

public final class GroupNode extends NodeContainer {

   public GroupNode(Session owner, String name) {
      super(owner, StringResources.translate("") + name);
   }

   @Override
   public final String getProtocol() {
      return StringResources.translate("");
   }

   @Override
   public final int getConnectedCount() {
      // Only ConnectionEntry children with an active connection count: three children, two of them
      // ConnectionEntry with one active, give 1.
      int connectedCount = 0;
      AbstractEntry[] children = this.getChildren();
      int count = children.length;

      for (int index = 0; index < count; ++index) {
         AbstractEntry entry = children[index];
         connectedCount = entry instanceof ConnectionEntry && ((ConnectionEntry) entry).getConnection().isActive() ? connectedCount + 1 : connectedCount;
      }

      return connectedCount;
   }

   public final boolean isConnected() {
      return this.client.getProperty(StringResources.translate(""), Token.CONNECTION).isActive();
   }

   @Override
   public final String toString() {
      return StringResources.translate("") + this.getProtocol() + "]";
   }
}
