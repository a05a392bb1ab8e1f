/*
 * Byte helpers: a lowercase hex SHA-1 digest of a string's UTF-8 bytes, hex encoding of any byte
 * array, and concatenation of arrays in argument order.
 */
package com.quasabex.base.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ByteUtils {
    public static String SHA1(String text)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-1");
        byte[] sha1hash;
        byte[] textBytes = text.getBytes("UTF-8");
        md.update(textBytes, 0, textBytes.length);
        sha1hash = md.digest();
        return convertToHex(sha1hash);
    }

    /**
     * Two lowercase hex characters per byte, so a 20-byte SHA-1 digest becomes 40 characters and
     * an empty array becomes an empty string.
     */
    public static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            // Promotion to int sign-extends, and the mask keeps only the high nibble; e.g. byte
            // 0xA3 (-93) gives 10, which is written as 'a'.
            int halfbyte = (aData >>> 4) & 0x0F;
            int two_halfs = 0;
            // The body runs exactly twice, high nibble first, then the low nibble taken by aData &
            // 0x0F; for 0xA3 the second pass adds '3', giving "a3".
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9)
                        ? (char) ('0' + halfbyte)
                        : (char) ('a' + (halfbyte - 10)));
                halfbyte = aData & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    /**
     * Sums all lengths first so the result is allocated once, then copies each array at a running
     * offset; a null element throws NullPointerException.
     */
    public static byte[] concat(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (int i = 0; i < arrays.length; i++) {
            System.arraycopy(arrays[i], 0, result, offset, arrays[i].length);
            offset += arrays[i].length;
        }
        return result;
    }

}
