package unnamed;

/**
 * グループエントリ情報。
 */
final class GroupEntryDescriptor extends GroupEntryBase {
	private ResourceNode entry;
	private Group group;
	private boolean active;

	/**
	 * 詳細情報。
	 */
	private MessageDetails details;

	/**
	 * コンストラクタ。
	 */
	GroupEntryDescriptor(final ResourceNode entryNode, final Group grp,
			final boolean isActive, final MessageDetails dtls) {
		super();
		entry = entryNode;
		group = grp;
		active = isActive;
		details = dtls;
	}

	@Override
	public final String toString() {
		return StringResources.translate("") + entry + ';'
				+ group + ", " + active + '\n' + entry.describe()
				+ StringResources.translate("") + details
				+ '\n';
	}

}
