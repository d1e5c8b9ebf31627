package unnamed;

/**
 * MessageHandlerを保持するタイマークラス。
 */
final class MessageHandler2 extends TimeoutTimer {

	/**
	 * メッセージハンドラクラス。
	 */
	private MessageHandler core;

	/**
	 * 通知先リスナー。
	 */
	private MessageListener listener2;

	/**
	 * コンストラクタ。
	 *
	 * @param handler
	 *            メッセージハンドラクラス。
	 * @param listener
	 *            通知先リスナー。
	 */
	MessageHandler2(final MessageHandler handler,
			final MessageListener listener) {
		super((byte) 0);
		core = handler;
		listener2 = listener;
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

		MessageDetails messagedetails = MessageDetails.parse(message);
		MessageRecord record = new MessageRecord(core.store,
				messagedetails.getContent());
		core.store.getRecords().add(record);
		listener2.onRecord(record);
		listener2.refresh();
	}

}
