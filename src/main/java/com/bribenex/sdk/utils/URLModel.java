package com.bribenex.sdk.utils;

import java.util.Map;

/**
 * A queued post: its url and form fields.
 */
public class URLModel {
	private final String url;
	private final Map<String, String> param;

	public URLModel(String url, Map<String, String> param) {
		this.url = url;
		this.param = param;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getParam() {
		return param;
	}
}
