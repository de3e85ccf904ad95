package com.quanetia.lock;

public class ZKLockPass {
	
	/**
	 * Loads the native library once on class init; failure throws UnsatisfiedLinkError.
	 */
	static
	{
		System.loadLibrary("zklockpass");
	}
	/**
	 * Implemented natively; calling before the library loads is impossible.
	 */
	public native static int createCode(int seed, int time);
}
