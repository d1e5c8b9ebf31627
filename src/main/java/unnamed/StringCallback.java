/*
 * A listener that receives either a string result or an error text, each tied to an otr4j
 * SessionID.
 */
package unnamed;

import net.java.otr4j.session.SessionID;

public interface StringCallback extends BaseListener {
	void deliver(SessionID aState, String aValue);

	void reportError(SessionID aState, String aValue);
}
