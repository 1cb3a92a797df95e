/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lower-case hex
 * digits, two per byte, e.g. byte 0x3A becomes "3a".
 */
package com.velvebex.lawapp.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text (UTF-8), as 32 lower-case hex digits.
 */
public class MD5Utils {

    public static String toMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // High nibble first; the 0xf mask drops the sign bits that >> copies in for
                // negative bytes, so byte -1 (0xff) gives "f" then "f".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Either exception only arises if the platform lacks MD5 or UTF-8, so it is rethrown
            // unchecked and callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
