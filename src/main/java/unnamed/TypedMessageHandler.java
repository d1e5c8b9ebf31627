package unnamed;

import java.util.List;

import net.java.otr4j.OtrException;
import net.java.otr4j.session.TLV;

/**
 * A handler of the typed messages of the encrypted chat (MessageDispatcher); not the session's MessageHandler.
 * onMessage gives back the messages to send to the other party in answer, or null.
 */
public interface TypedMessageHandler {
	List onMessage(TLV msg) throws OtrException;
}
