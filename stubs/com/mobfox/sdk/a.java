package com.mobfox.sdk;

/**
 * Stand-in for the outside ad SDK (not rebuilt): the listener of a banner's answers.
 */
public interface a {
	void Dj();

	void Dk(p error);

	void Dl();
}
