/* Stand-in for the mob tools' R: the app's cache folder. */
package com.mob.tools.utils;

import android.content.Context;

public class R {
	public static String getCachePath(Context context, String category) {
		return context.getCacheDir().getPath();
	}
}
