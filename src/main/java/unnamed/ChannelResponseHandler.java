/*
 * Timer-based handler that turns each incoming message into a record in its message handler's
 * store and notifies a listener.
 */
package unnamed;

/**
 * MessageHandlerを保持するタイマークラス。
 */
final class ChannelResponseHandler extends TimeoutTimer {

	/**
	 * メッセージハンドラクラス。
	 */
	private MessageHandler core;

	/**
	 * 通知先リスナー。
	 */
	private MessageListener listener;

	/**
	 * コンストラクタ。
	 *
	 * @param handler
	 *            メッセージハンドラクラス。
	 * @param listener
	 *            通知先リスナー。
	 */
	ChannelResponseHandler(final MessageHandler handler,
			final MessageListener listener) {
		super((byte) 0);
		core = handler;
		this.listener = listener;
	}

	/**
	 * メッセージ受信時のイベント処理。
	 * 
	 * @param request
	 *            認証リクエスト。
	 * @param message
	 *            受信メッセージ。
	 */
	@Override
	public final void onEventMessage(final AuthRequest request,
			final String message) {

		MessageDetails details = MessageDetails.parse(message);
		MessageRecord record = new MessageRecord(core.store,
				details.getContent());
		// The record is added to the store before the listener hears of it, so the listener and
		// the refresh that follows both see it in the list.
		core.store.getRecords().add(record);
		listener.onRecord(record);
		listener.refresh();
	}

}
