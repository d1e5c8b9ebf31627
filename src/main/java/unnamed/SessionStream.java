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
	protected final String getVersionString(boolean flag) {
		StringBuilder buf = new StringBuilder();

		buf.append(StringResources.translate(""));
		int major = Payload.getVersionMajor();
		buf.append(major);
		buf.append("-");
		int minor = Payload.getVersionMinor();
		buf.append(minor);

		String space = StringResources.translate("");
		buf.append(space);

		String tag = Payload.getVersionTag();
		buf.append(tag);
		return buf.toString();
	}

	@Override
	public final byte[] readBytes(long addr, int amount) {
		return ByteHelper.slice(owner.buffer, (int) addr, amount);
	}
}
