/*
 * Reads and writes the app's private preferences file "zsna", which holds the home-guide flag and
 * a client id.
 */
package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import net.dravator.temp.application.UIApplication;

public class SharedPreferencesDao {
	private static final String NAME = "zsna";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 首页引导是否已经显示过
	 */
	public static boolean getHomeLead(Context context) {
		return get(context).getBoolean("homeLead", false);
	}

	public static void saveHomeLead(Context context, boolean homeLead) {
		get(context).edit().putBoolean("homeLead", homeLead).commit();
	}

	/**
	 * 本机的客户端 id，第一次取时生成并保存
	 */
	public static String getClientId() {
		// Uses the static application, so UIApplication.onCreate must have run.
		SharedPreferences preferences = get(UIApplication.application);
		String clientId = preferences.getString("clientId", null);
		if (clientId == null) {
			// A random UUID string is stored on first use, so later calls return the same id until
			// the app's data is cleared.
			clientId = UUID.randomUUID().toString();
			preferences.edit().putString("clientId", clientId).commit();
		}
		return clientId;
	}
}
