/*
 * Stand-in for the AppBrain ad service, which no registry here serves: init does nothing.
 */
package com.appbrain;

import android.content.Context;

public class AppBrain {

	/**
	 * This does nothing, whereas the AppBrain SDK initialises its service here.
	 */
	public static void init(Context context) {
	}
}
