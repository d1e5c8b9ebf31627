package com.mobfox.sdk;

/**
 * Stand-in for the outside ad SDK (not rebuilt): a request for an ad of a key in a mode; it keeps the listener that
 * the answer would go to and does no network work.
 */
public class u extends t {
	protected a listener;

	public u(String key, f mode) {
	}

	public final void aNT(a listener) {
		this.listener = listener;
	}
}
