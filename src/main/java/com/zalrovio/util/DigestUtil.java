/*
 * Hashes a string with MessageDigest and returns the digest as lowercase hex, or null if anything
 * throws.
 */
package com.zalrovio.util;

import java.security.MessageDigest;

public final class DigestUtil {

	public final static String hexDigest(String message) {
		String result = null;
		try {
			byte[] messageBytes = message.getBytes();
			MessageDigest messageDigest = MessageDigest.getInstance("");
			messageDigest.update(messageBytes);
			byte[] digestBytes = messageDigest.digest();
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < digestBytes.length; i++) {
				// Masks each byte to 0..255 and pads values below 16 with a zero, so every byte
				// gives exactly two hex digits; for example, 10 becomes 0a.
				int ii = digestBytes[i] & 0xFF;
				if (ii < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(ii));
			}
			return buf.toString();
		} catch (Exception e) {
		}
		// Reached only after an exception was swallowed, so the caller gets null.
		return result;
	}
}
