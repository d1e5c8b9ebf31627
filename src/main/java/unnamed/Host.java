/*
 * Contract for an account host: its identity and sign-in state; access to its settings, rosters,
 * items, network thread and properties; refresh calls; and callbacks for sign-out or a lost
 * connection.
 */
package unnamed;

public interface Host {

    String getId();

    String getName();

    String getAddress();

    boolean isSignedIn();

    StoredSettings getBackup();

    ContactRoster getContacts();

    ContactRoster getMessages();

    ItemRegistry getItems();

    AbstractItemManager getItemManager();

    NetworkStateHandler getNetworkThread();

    ItemProperties getProperties();

    void refreshContact(ResourceNode contact);

    void refreshContacts();

    void refreshGroups();

    void onSignedOut();

    void onConnectionLost();
}
