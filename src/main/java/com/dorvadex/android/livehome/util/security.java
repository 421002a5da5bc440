/*
 * Produces lowercase hex digests with SHA-1 and MD5, and encrypts or decrypts strings with DES
 * under a key built from the bytes of passwd. The digest and cipher objects are static, created on
 * the first call and reused by every later call. Ciphertext leaves getDESEncoder through BxS.B2S,
 * and getDESDecoder expects text that BxS.S2B turns back into those bytes.
 */
package com.dorvadex.android.livehome.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class security {

	private static String passwd = "CHANGEME";
	private static Cipher cipherEncrypt = null;
	private static Cipher cipherDecrypt = null;
	private static MessageDigest MD5Message = null;
	private static MessageDigest SHAMessage = null;

	/**
	 * Each byte is masked to 0–255 and written as two hex digits, e.g. -1 gives ff and 10 gives
	 * 0a; null or empty input returns null.
	 */
	private static String byteToString(byte[] pByte) {
		if (pByte == null || pByte.length == 0) {
			return null;
		} else {
			String ts = "";
			for (int i = 0; i < pByte.length; i++) {
				String part = Integer.toHexString(0xFF & pByte[i]);
				if (part.length() == 1)
					part = "0" + part;
				ts += part;
			}
			return ts;
		}
	}

	private static String byteToString(byte pByte) {
		String part = Integer.toHexString(0xFF & pByte);
		if (part.length() == 1)
			part = "0" + part;
		return part;
	}

	// SHA-1 哈希
	public static String getSHA(String pString) {
		try {
			if (SHAMessage == null)
				SHAMessage = MessageDigest.getInstance("SHA-1");
			// reset clears bytes left from an earlier call that failed before digest, since the
			// instance is shared.
			SHAMessage.reset();
			// getBytes uses the platform default charset, so the same text can hash differently
			// where that default differs.
			SHAMessage.update(pString.getBytes());
			byte[] digest = SHAMessage.digest();
			return byteToString(digest);
		} catch (Throwable ex) {
			throw new RuntimeException(ex);
		}
	}

	public static String getMD5(String pString) {
		try {
			if (MD5Message == null)
				MD5Message = MessageDigest.getInstance("MD5");
			MD5Message.reset();
			MD5Message.update(pString.getBytes());
			byte[] digest = MD5Message.digest();
			return byteToString(digest);
		} catch (Throwable ex) {
			throw new RuntimeException(ex);
		}
	}

	// DES 加密
	public static String getDESEncoder(String pString) {
		try {
			if (cipherEncrypt == null) {
				SecretKeySpec keySpec = new SecretKeySpec(passwd.getBytes(),
						"DES");
				cipherEncrypt = Cipher.getInstance("DES");
				cipherEncrypt.init(Cipher.ENCRYPT_MODE, keySpec);
			}
			byte[] cipherBytes = cipherEncrypt.doFinal(pString.getBytes());
			return BxS.B2S(cipherBytes);
		} catch (Throwable ex) {
			throw new RuntimeException(ex);
		}
	}

	// DES 解密
	public static String getDESDecoder(String pString) {
		// Unlike the encoder, any failure here, such as text that is not valid ciphertext, is
		// printed and null is returned.
		try {
			if (cipherDecrypt == null) {
				SecretKeySpec keySpec = new SecretKeySpec(passwd.getBytes(),
						"DES");
				cipherDecrypt = Cipher.getInstance("DES");
				cipherDecrypt.init(Cipher.DECRYPT_MODE, keySpec);
			}
			byte[] decodePass = BxS.S2B(pString);
			byte[] cipherBytes = cipherDecrypt.doFinal(decodePass);
			return new String(cipherBytes);
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private static String MakeDeskey() {
		SecretKey key;
		try {
			KeyGenerator keyGen = KeyGenerator.getInstance("DES");
			key = keyGen.generateKey();
			byte[] encoded = key.getEncoded();
			return BxS.B2S(encoded);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
