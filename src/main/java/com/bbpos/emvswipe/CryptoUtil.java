package com.bbpos.emvswipe;

/**
 * Byte helpers of the controller.
 */
final class CryptoUtil {
    static EmvSwipeController controller;

    private CryptoUtil() {
    }

    // "0A1b" -> {0x0A, 0x1B}; an odd last digit is dropped
    static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
