/*
 * generateIv gives each request a fresh IV for encrypt, and decrypt splits a reply into its
 * leading IV and the ciphertext after it. Each call builds its own Cipher, so no Cipher is shared
 * between threads.
 */
package com.calldorado.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the SDK's server traffic: AES/CBC/PKCS5Padding under one key that the client and
 * the server share. A request sends its IV beside the ciphertext; a reply carries its IV in its
 * first 16 bytes.
 */
public class EncryptionUtil {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;
	/**
	 * AES accepts only 16, 24 or 32-byte keys, so the byte length of this ASCII string sets the
	 * key size; any other length fails in init.
	 */
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"cdo-traffic-key1".getBytes(java.nio.charset.StandardCharsets.US_ASCII), "AES");

	public static byte[] generateIv() {
		byte[] iv = new byte[IV_LENGTH];
		// A new random IV per message keeps equal plaintexts from encrypting to equal ciphertexts
		// under CBC.
		new SecureRandom().nextBytes(iv);
		return iv;
	}

	public static byte[] encrypt(byte[] plain, byte[] iv) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
			return cipher.doFinal(plain);
		} catch (GeneralSecurityException e) {
			// Rethrown unchecked, so callers need no try; an IV that is not 16 bytes fails init
			// and ends up here.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @param ivAndCipherText the IV followed by the ciphertext
	 * @return the UTF-8 text, or null when the bytes are too short or do not decrypt
	 */
	public static String decrypt(byte[] ivAndCipherText) throws UnsupportedEncodingException {
		// Exactly 16 bytes would be an IV with no ciphertext: e.g. 16 bytes give null, while 32
		// bytes give an IV plus one block.
		if (ivAndCipherText.length <= IV_LENGTH) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(ivAndCipherText, 0, IV_LENGTH));
			byte[] plain = cipher.doFinal(Arrays.copyOfRange(ivAndCipherText, IV_LENGTH, ivAndCipherText.length));
			return new String(plain, "UTF-8");
		} catch (GeneralSecurityException e) {
			// Bad padding from a wrong key or corrupt bytes also lands here and returns null.
			return null;
		}
	}
}
