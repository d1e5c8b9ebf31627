package unnamed;

import net.java.otr4j.OtrException;
import net.java.otr4j.session.TLV;

/** A handler of the typed messages of the encrypted chat (MessageDispatcher); not the session's MessageHandler. */
public interface TypedMessageHandler {
	void onMessage(TLV msg) throws OtrException;
}
