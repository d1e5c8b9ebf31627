package com.mobfox.sdk;

/**
 * Stand-in for the outside ad SDK (not rebuilt): the listener of a banner's answers.
 */
public interface a {
	/** No ad to show. */
	void Dj();

	/** Loading failed. */
	void Dk(p error);

	/** An ad loaded. */
	void Dl();
}
