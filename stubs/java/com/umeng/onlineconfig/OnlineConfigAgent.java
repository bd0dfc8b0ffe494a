/* Stand-in for Umeng online parameters: there is no server to fetch them from, so they are read from the
 * app's SharedPreferences file "online_config", "" when unset. */
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
	private static final OnlineConfigAgent agent = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return agent;
	}

	public void updateOnlineConfig(Context context) {
	}

	public String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
	}
}
