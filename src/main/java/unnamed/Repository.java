/*
 * Gives static access to the session of the account whose id the exported host holds. isClosing
 * treats a missing account, a missing session or an inactive session as closing. The other getters
 * need a live session, so check isClosing before calling them.
 */
package unnamed;

import im.mercury.android.msn.account.AccountRegistry;

final class Repository {

    /**
     * Must be set before any method here is called, because getSession reads its id.
     */
    static Host exported;

    private Repository() {
    }

    private static Session getSession() {
        String id = exported.getId();
        AppContext account = id == null ? null : AccountRegistry.findAccount(id);
        return account == null ? null : account.getSession();
    }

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
