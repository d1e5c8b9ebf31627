/*
 * Holds a resource node, its group, an active flag and message details, and renders them as
 * multi-line text.
 */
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
	GroupEntryDescriptor(final ResourceNode entry, final Group group,
			final boolean active, final MessageDetails details) {
		super();
		this.entry = entry;
		this.group = group;
		this.active = active;
		this.details = details;
	}

	@Override
	public final String toString() {
		// entry must be non-null because describe() is called on it; the other fields are
		// concatenated as they are, so a null prints as "null".
		return StringResources.translate("") + entry + ';'
				+ group + ", " + active + '\n' + entry.describe()
				+ StringResources.translate("") + details
				+ '\n';
	}

}
