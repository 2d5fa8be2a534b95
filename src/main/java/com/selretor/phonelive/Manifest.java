/*
 * Declares the app's own permission name strings, grouped in a nested permission class, for push
 * messages, Xiaomi push receiving and cloud-to-device messages.
 */
package com.selretor.phonelive;

public final class Manifest {

	public static final class permission {
		public static final String MESSAGE = "com.selretor.phonelive.push.permission.MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.selretor.phonelive.permission.MIPUSH_RECEIVE";
		public static final String C2D_MESSAGE = "com.selretor.phonelive.permission.C2D_MESSAGE";
	}
}
