/*
 * Two static helpers. One asks ConnectivityManager whether an active network is connected. The
 * other loads an assets properties file into a plain map, which SDK.init uses for settings and
 * ChannelUtils for channel names.
 */
package com.bribenex.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {
	private final static String TAG = "SDKTools";

	/**
	 * 网络是否连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline, the same as a network that is not
		// connected.
		return info != null && info.isConnected();
	}

	/**
	 * 读取assets下的properties, 读不到时为空
	 */
	public static Map<String, String> getAssetPropConfig(Context context, String name) {
		// The map is filled only after load succeeds, so a missing or broken file gives an empty
		// map, never null and never a partial one.
		Map<String, String> map = new HashMap<String, String>();
		try (InputStream in = context.getAssets().open(name)) {
			Properties props = new Properties();
			// The UTF-8 reader keeps non-Latin values such as Chinese names intact, where
			// Properties.load on the raw stream would read ISO-8859-1.
			props.load(new InputStreamReader(in, "UTF-8"));
			for (String key : props.stringPropertyNames()) {
				map.put(key, props.getProperty(key));
			}
		} catch (IOException e) {
			Log.e(TAG, "cannot read " + name + ": " + e.getMessage());
		}
		return map;
	}
}
