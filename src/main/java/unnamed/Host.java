package unnamed;

/**
 * What a running account offers to the listeners and views that follow it:
 * its name and address, its contacts, groups and conversations, and the
 * calls made when it signs in, signs out or loses its connection.
 */
public interface Host {

    String getId();

    String getName();

    String getAddress();

    boolean isSignedIn();

    AbstractBackupTask getBackup();

    ContactRoster getContacts();

    ContactRoster getMessages();

    ItemRegistry getItems();

    AbstractItemManager getItemManager();

    NetworkThread getNetworkThread();

    ItemProperties getProperties();

    void refreshContact(ResourceNode contact);

    void refreshContacts();

    void refreshGroups();

    void onSignedOut();

    void onConnectionLost();
}
