/*
 * Static wrappers over android.util.Log at debug, error, info, verbose and warn levels, mostly
 * under the APPLOG tag.
 */
package com.selretor.phonelive.utils;

import android.util.Log;

public class TLog {

	public static final String LOG_TAG = "APPLOG";
	/**
	 * Mutable switch read on every call, so setting it false turns every method into a no-op.
	 */
	public static boolean DEBUG = true;

	public static final void analytics(final String log) {
		if (DEBUG) {
			Log.d(LOG_TAG, log);
		}
	}

	public static final void error(final String log) {
		if (DEBUG) {
			Log.e(LOG_TAG, "" + log);
		}
	}

	public static final void log(final String log) {
		if (DEBUG) {
			Log.i(LOG_TAG, log);
		}
	}

	public static final void log(final String mask, final String log) {
		if (DEBUG) {
			Log.i(mask, log);
		}
	}

	public static final void logv(final String log) {
		if (DEBUG) {
			Log.v(LOG_TAG, log);
		}
	}

	public static final void warn(final String log) {
		if (DEBUG) {
			Log.w(LOG_TAG, log);
		}
	}
}
