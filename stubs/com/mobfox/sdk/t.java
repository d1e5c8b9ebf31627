package com.mobfox.sdk;

/**
 * Stand-in for the outside ad SDK (not rebuilt): an ad request an entry holds.
 */
public class t {
}
