/*
 * Signs server requests with the hex MD5 of the timestamp's decimal digits followed by the gameKey
 * setting, which is read through SDK, so SDK.init must have run.
 */
package com.bribenex.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.bribenex.sdk.SDK;

public class MD5 {
	/**
	 * auth_sign: MD5 of the timestamp followed by the gameKey, as 32 lowercase hex digits.
	 */
	public static String getSign(long timestamp) {
		try {
			// A timestamp of 123 with gameKey k hashes the UTF-8 bytes of "123k"; an unset gameKey
			// is appended as the text null.
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((timestamp + SDK.getInstance().getGameKey()).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x pads each byte to two digits, so 0x0a gives 0a and the string stays 32
				// characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
