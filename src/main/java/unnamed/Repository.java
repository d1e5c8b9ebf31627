package unnamed;

import im.mercury.android.msn.account.AccountRegistry;

/**
 * The data of the account being exported (Exporter's): its own node, which
 * also holds its groups, and its contacts.
 */
final class Repository {

    /** The account of the exporter made last. */
    static Host exported;

    private Repository() {
    }

    private static Session getSession() {
        String id = exported.getId();
        AppContext account = id == null ? null : AccountRegistry.findAccount(id);
        return account == null ? null : account.getSession();
    }

    /** Whether no account is in use or its session is ending. */
    static boolean isClosing() {
        Session session = getSession();
        return session == null || !session.isActive();
    }

    static ResourceNode getRoot() {
        return getSession().getRoot();
    }

    static ResourceNode getGroupTable() {
        return getRoot();
    }

    static ContactRoster getNodeTable() {
        return getSession().getContacts();
    }
}
