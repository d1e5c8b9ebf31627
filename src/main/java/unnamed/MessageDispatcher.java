package unnamed;

import net.java.otr4j.OtrException;
import net.java.otr4j.crypto.SM.SMException;
import net.java.otr4j.session.SessionID;
import net.java.otr4j.session.TLV;

import java.util.ArrayList;
import java.util.List;

public final class MessageDispatcher implements TypedMessageHandler
{
	private SelectionListener listener;
	private SessionID conn;
	private StringCallback writer;

	private CryptoParams state = new CryptoParams();

	public MessageDispatcher(SelectionListener lst, SessionID connection, StringCallback wr) {
		this.conn = connection;
		this.listener = lst;
		this.writer = wr;
	}

	private List handleMessage(TLV msg) throws SMException {
		int totalKeySize = this.state.keySize;
		int filteredLength = msg.getType();

		// Key exchange cases - delegate to SecretCheck
		if (filteredLength == 7 && totalKeySize == 0) {
			byte[] byData = msg.getValue();

			int nickLen = 0;
			while (nickLen != byData.length && byData[nickLen] != 0) {
				nickLen++;
			}

			if (nickLen == byData.length) {
				nickLen = 0;
			} else {
				nickLen++;
			}

			byte[] byDatac = new byte[byData.length - nickLen];
			System.arraycopy(byData, nickLen, byDatac, 0, byData.length - nickLen);

			SecretCheck.processClientHello(this.state, byDatac);

			nickLen = nickLen != 0 ? nickLen - 1 : 0;

			byte[] nickData = new byte[nickLen];
			System.arraycopy(byData, 0, nickData, 0, nickLen);

			if (this.state.flags != -2) {
				this.writer.deliver(this.conn, new String(nickData));
			} else {
				this.writer.reportError(this.conn, StringResources.translate(""));
				this.state.keySize = 0;
				this.state.flags = 0;
			}
		} else if (filteredLength == 7) {
			this.writer.reportError(this.conn, StringResources.translate(""));
		} else if (filteredLength == 2 && totalKeySize == 0) {
			SecretCheck.processClientHello(this.state, msg.getValue());

			if (this.state.flags != -2) {
				this.writer.deliver(this.conn, null);
			} else {
				this.writer.reportError(this.conn, StringResources.translate(""));
				this.state.keySize = 0;
				this.state.flags = 0;
			}
		} else if (filteredLength == 2) {
			this.writer.reportError(this.conn, StringResources.translate(""));
		} else if (filteredLength == 3 && totalKeySize == 1) {
			byte[] clientProof = SecretCheck.buildClientProof(this.state, msg.getValue());

			if (this.state.flags != -2) {
				TLV clientConfirm = new TLV(4, clientProof);
				this.state.keySize = 3;
				return wrapInList(clientConfirm);
			} else {
				this.writer.reportError(this.conn, StringResources.translate(""));
				this.state.keySize = 0;
				this.state.flags = 0;
			}
		} else if (filteredLength == 3) {
			this.writer.reportError(this.conn, StringResources.translate(""));
		} else if (filteredLength == 4 && totalKeySize == 2) {
			byte[] serverAck = SecretCheck.buildServerAck(this.state, msg.getValue());

			if (this.state.flags == 1) {
				this.listener.onItemRemoved(this.conn);
			} else {
				this.listener.onItemAdded(this.conn);
			}

			if (this.state.flags != -2) {
				TLV finalAck = new TLV(5, serverAck);
				this.state.keySize = 0;
				return wrapInList(finalAck);
			} else {
				this.writer.reportError(this.conn, StringResources.translate(""));
				this.state.keySize = 0;
				this.state.flags = 0;
			}
		} else if (filteredLength == 4) {
			this.writer.reportError(this.conn, StringResources.translate(""));
		} else if (filteredLength == 5 && totalKeySize == 3) {
			SecretCheck.verifyClientConfirm(this.state, msg.getValue());

			if (this.state.flags == 1) {
				this.listener.onItemRemoved(this.conn);
			} else {
				this.listener.onItemAdded(this.conn);
			}

			if (this.state.flags != -2) {
				this.state.keySize = 0;
			} else {
				this.writer.reportError(this.conn, StringResources.translate(""));
				this.state.keySize = 0;
				this.state.flags = 0;
			}
		} else if (filteredLength == 5) {
			this.writer.reportError(this.conn, StringResources.translate(""));
		} else if (filteredLength == 6) {
			this.state.keySize = 0;
		}

		return null;
	}

	private static List wrapInList(TLV msg) {
		List l = new ArrayList(1);
		l.add(msg);
		return l;
	}

	@Override
	public final List onMessage(TLV msg) throws OtrException {
		try {
			return handleMessage(msg);
		} catch (SMException exc) {
			throw new OtrException(exc);
		}
	}
}
