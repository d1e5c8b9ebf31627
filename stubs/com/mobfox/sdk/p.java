package com.mobfox.sdk;

/**
 * Stand-in for the outside ad SDK (not rebuilt): why a banner failed to load.
 */
public final class p {
	private final String reason;

	public p(String reason) {
		this.reason = reason;
	}

	@Override
	public String toString() {
		return reason;
	}
}
