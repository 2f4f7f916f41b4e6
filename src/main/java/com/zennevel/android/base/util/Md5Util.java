/*
 * Hashes a string or byte array with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters. Returns null if hashing throws.
 */
package com.zennevel.android.base.util;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String s) {
        // getBytes uses the platform default charset, so text hashes consistently only where that
        // charset matches.
        return md5(s.getBytes());
    }

    public static String md5(byte[] data) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7'
                , '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);

            byte digest[] = md.digest();

            char hex[] = new char[16 * 2];

            int k = 0;

            for (int i = 0; i < 16; i++) {

                byte b = digest[i];

                // The byte is promoted to int before >>>, so & 0xf keeps only the high nibble;
                // e.g. 0xAB gives a then b.
                hex[k++] = hexDigits[b >>> 4 & 0xf];

                hex[k++] = hexDigits[b & 0xf];

            }

            return new String(hex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

}
