package com.bribenex.sdk.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class HQJacksonManager {
	private static HQJacksonManager instance;
	private final ObjectMapper mapper = new ObjectMapper();

	public static HQJacksonManager getInstance() {
		if (instance == null) {
			instance = new HQJacksonManager();
		}
		return instance;
	}

	public String toJson(Object value) {
		try {
			return mapper.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			return null;
		}
	}

	/**
	 * The decoded value (a Map for an object), or null when the text is not JSON.
	 */
	public Object jsonDecodeObject(String text) {
		try {
			return mapper.readValue(text, Object.class);
		} catch (JsonProcessingException e) {
			return null;
		}
	}
}
