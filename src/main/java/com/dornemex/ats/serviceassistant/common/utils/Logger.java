/*
 * Keeps a static tag and level and offers level-named logging methods whose bodies are empty, so
 * calls compile but write nothing. setTag re-evaluates loggable through Log.isLoggable for the new
 * tag.
 */
package com.dornemex.ats.serviceassistant.common.utils;

import android.util.Log;

public class Logger {

	private static String tag = "";
	private static int logLevel = Log.VERBOSE;
	/**
	 * Computed at class load for the empty tag at INFO; setTag recomputes it at VERBOSE.
	 */
	private static boolean loggable = Log.isLoggable(tag, Log.INFO);

	public static void setTag(String t) {
		tag = t;
		loggable = Log.isLoggable(tag, Log.VERBOSE);
	}

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	// Logging output is disabled; the methods below do nothing.
	public static void logVerbose(String mTag, String message) {
	}
	
	public static void logDebug(String message) {
	}
	
	public static void logDebug(String mTag, String message) {
	}
	
	public static void logInfo(String message) {
	}
	
	public static void logInfo(String mTag, String message) {
	}
	
	public static void logWarn(String message) {
	}
	
	public static void logWarn(String mTag, String message) {
	}
	
	public static void logError(String message) {
	}
	
	public static void logError(String mTag, String message) {
	}
	
	public static void logWtf(String message) {
	}
}
