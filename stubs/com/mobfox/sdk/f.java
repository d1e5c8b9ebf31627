package com.mobfox.sdk;

/**
 * Stand-in for the outside ad SDK (not rebuilt): the mode of a banner.
 */
public final class f {
	public static final f KL = new f();

	private f() {
	}
}
