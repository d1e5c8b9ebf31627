/*
 * Data source over the owning send task's buffer: reads slice that buffer, and finishing the
 * stream notifies the owner after the parent's own finish.
 */
package unnamed;

final class SessionStream extends BufferedDataSource {
	SessionStream(BaseSendTask owner, BaseService service) {
		super(service);
		this.owner = owner;
	}

	private BaseSendTask owner;

	@Override
	public final void finish() {
		super.finish();
		owner.onStreamFinished();
	}

	@Override
	protected final String getVersionString(boolean autoRead) {
		// Joins Payload's major, minor and tag values with looked-up separators; the autoRead flag
		// does not change the result.
		return StringResources.translate("") + Payload.getVersionMajor() + "-" + Payload.getVersionMinor()
				+ StringResources.translate("") + Payload.getVersionTag();
	}

	@Override
	public final byte[] readBytes(long addr, int amount) {
		// The address is narrowed to int and used as the start offset into owner.buffer.
		return ByteHelper.slice(owner.buffer, (int) addr, amount);
	}
}
