package unnamed;

/**
 * 界面响应动作。
 */
final class ActionTask extends ClickAction {

	/* 会话对象 */
	private ChatSession session;

	/* 执行时通知的选择面板 */
	private ItemPickerView callback;

	/**
	 * 构造方法。
	 * 
	 * @param session
	 *            会话对象
	 * @param name
	 *            界面相应动作的名称
	 * @param callback
	 *            一个ItemPickerView
	 */
	ActionTask(ChatSession session, String name, ItemPickerView callback) {
		super(name);
		this.session = session;
		this.callback = callback;
	}

	@Override
	public final void execute() {
		callback.disableSelection();
		callback.onConversationChanged(session.conversation);
	}

}
