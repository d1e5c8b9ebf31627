/*
 * Callbacks that receive a session identifier when an item is added or removed.
 */
package unnamed;

import net.java.otr4j.session.SessionID;

public interface SelectionListener
{
    void onItemAdded(SessionID item);
    
    void onItemRemoved(SessionID item);
}
