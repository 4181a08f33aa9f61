package com.torridex.callrecorder;

// All logging methods are no-ops.
public class Logger {
	public static void logTagged(String logTag, String message) {
	}

	/**
	 * Callers still build their message strings, even though nothing is written.
	 */
	public static void logWithTag(String message, String tag) {
	}

	public static void log(String message) {
	}
}
