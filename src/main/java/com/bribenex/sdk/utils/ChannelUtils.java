/*
 * Looks up a channel name by id in channel.properties, rereading the asset through the SDK's
 * activity on every call, so SDK.init must run first.
 */
package com.bribenex.sdk.utils;

import com.bribenex.sdk.SDK;

/**
 * The game's channel names, from assets/channel.properties.
 */
public class ChannelUtils {
	private static ChannelUtils instance;

	public static ChannelUtils getInstance() {
		if (instance == null) {
			instance = new ChannelUtils();
		}
		return instance;
	}

	/**
	 * 渠道号对应的渠道名, 没有时为null
	 */
	public String getChannel(String id) {
		return SDKTools.getAssetPropConfig(SDK.getInstance().getContext(), "channel.properties").get(id);
	}
}
