package unnamed;

/**
 * 界面响应动作。
 */
final class ActionTask extends ClickAction {

	/* 会话对象 */
	private ChatSession session;

	/* 执行时通知的选择面板 */
	private ItemPickerView pickerView;

	/**
	 * 构造方法。
	 * 
	 * @param session
	 *            会话对象
	 * @param name
	 *            界面相应动作的名称
	 * @param pickerView
	 *            一个ItemPickerView
	 */
	ActionTask(ChatSession session, String name, ItemPickerView pickerView) {
		super(name);
		this.session = session;
		this.pickerView = pickerView;
	}

	@Override
	public final void execute() {
		pickerView.disableSelection();
		pickerView.onConversationChanged(session.conversation);
	}

}
