/*
 * Callback that handles one otr4j TLV message and returns a raw List, and may throw OtrException.
 */
package unnamed;

import java.util.List;

import net.java.otr4j.OtrException;
import net.java.otr4j.session.TLV;

public interface TypedMessageHandler {
	List onMessage(TLV msg) throws OtrException;
}
