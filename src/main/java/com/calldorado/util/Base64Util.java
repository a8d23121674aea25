/*
 * Wraps java.util.Base64's basic codec, not the URL or MIME one, so malformed input makes decode
 * throw IllegalArgumentException.
 */
package com.calldorado.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 text of the bytes that travel to and from the SDK server.
 */
public class Base64Util {

	public static String encodeBytes(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	public static byte[] decode(byte[] base64) {
		return Base64.getDecoder().decode(base64);
	}

	public static byte[] decode(String base64) {
		// Base64 text is pure ASCII, so each character becomes one byte before decoding.
		return decode(base64.getBytes(StandardCharsets.US_ASCII));
	}
}
