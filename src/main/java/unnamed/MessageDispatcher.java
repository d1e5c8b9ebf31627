/*
 * Runs the socialist millionaires exchange of an OTR session as a small state machine.
 * state.keySize holds the step the dispatcher expects next, and an incoming SMP message is
 * processed only when it matches that step. SecretCheck updates the shared CryptoParams. A flags
 * value of -2 after a step makes the dispatcher report an error and reset keySize and flags to 0.
 * Replies return as a one-element TLV list, and question text and errors go through the writer.
 */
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

	public MessageDispatcher(SelectionListener listener, SessionID connection, StringCallback writer) {
		this.conn = connection;
		this.listener = listener;
		this.writer = writer;
	}

	/**
	 * Returns null when there is nothing to send back, including on every error path.
	 */
	private List handleMessage(TLV msg) throws SMException {
		// At 0 it accepts SMP1 or SMP1Q, at 1 SMP2, at 2 SMP3 and at 3 SMP4. A message for any
		// other step only reports an error and leaves the state unchanged.
		int expected = this.state.keySize;
		int type = msg.getType();

		// Key exchange cases - delegate to SecretCheck
		if (type == TLV.SMP1Q && expected == 0) {
			byte[] data = msg.getValue();

			// The value is an optional zero-terminated question followed by step data. For
			// {'h','i',0,7,9} the scan stops at index 2 and skips the terminator to 3, so {7,9}
			// goes to SecretCheck. The count is then trimmed back to 2 to deliver "hi". With no
			// zero byte, the whole array is step data and the question is empty.
			int nickLen = 0;
			while (nickLen != data.length && data[nickLen] != 0) {
				nickLen++;
			}

			if (nickLen == data.length) {
				nickLen = 0;
			} else {
				nickLen++;
			}

			byte[] stepData = new byte[data.length - nickLen];
			System.arraycopy(data, nickLen, stepData, 0, data.length - nickLen);

			SecretCheck.processClientHello(this.state, stepData);

			// This undoes the terminator skip so the question excludes the zero byte. A leading
			// zero byte gives an empty question.
			nickLen = nickLen != 0 ? nickLen - 1 : 0;

			byte[] nickData = new byte[nickLen];
			System.arraycopy(data, 0, nickData, 0, nickLen);

			if (this.state.flags != -2) {
				this.writer.deliver(this.conn, new String(nickData));
			} else {
				this.writer.reportError(this.conn, StringResources.translate(""));
				this.state.keySize = 0;
				this.state.flags = 0;
			}
		} else if (type == TLV.SMP1Q) {
			this.writer.reportError(this.conn, StringResources.translate(""));
		} else if (type == TLV.SMP1 && expected == 0) {
			SecretCheck.processClientHello(this.state, msg.getValue());

			if (this.state.flags != -2) {
				this.writer.deliver(this.conn, null);
			} else {
				this.writer.reportError(this.conn, StringResources.translate(""));
				this.state.keySize = 0;
				this.state.flags = 0;
			}
		} else if (type == TLV.SMP1) {
			this.writer.reportError(this.conn, StringResources.translate(""));
		} else if (type == TLV.SMP2 && expected == 1) {
			byte[] clientProof = SecretCheck.buildClientProof(this.state, msg.getValue());

			if (this.state.flags != -2) {
				TLV clientConfirm = new TLV(TLV.SMP3, clientProof);
				// Once SMP3 is sent, only SMP4 is accepted next.
				this.state.keySize = 3;
				return wrapInList(clientConfirm);
			} else {
				this.writer.reportError(this.conn, StringResources.translate(""));
				this.state.keySize = 0;
				this.state.flags = 0;
			}
		} else if (type == TLV.SMP2) {
			this.writer.reportError(this.conn, StringResources.translate(""));
		} else if (type == TLV.SMP3 && expected == 2) {
			byte[] serverAck = SecretCheck.buildServerAck(this.state, msg.getValue());

			// The listener is told the outcome before the failure check, so with flags -2 it is
			// notified and an error is also reported. flags 1 goes to onItemRemoved, and any other
			// value goes to onItemAdded.
			if (this.state.flags == 1) {
				this.listener.onItemRemoved(this.conn);
			} else {
				this.listener.onItemAdded(this.conn);
			}

			if (this.state.flags != -2) {
				TLV finalAck = new TLV(TLV.SMP4, serverAck);
				this.state.keySize = 0;
				return wrapInList(finalAck);
			} else {
				this.writer.reportError(this.conn, StringResources.translate(""));
				this.state.keySize = 0;
				this.state.flags = 0;
			}
		} else if (type == TLV.SMP3) {
			this.writer.reportError(this.conn, StringResources.translate(""));
		} else if (type == TLV.SMP4 && expected == 3) {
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
		} else if (type == TLV.SMP4) {
			this.writer.reportError(this.conn, StringResources.translate(""));
		} else if (type == TLV.SMP_ABORT) {
			// An abort resets only the step; flags keep their value.
			this.state.keySize = 0;
		}

		return null;
	}

	private static List wrapInList(TLV msg) {
		List list = new ArrayList(1);
		list.add(msg);
		return list;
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
