/*
 * Implements the RC4 stream cipher and wraps it in helpers that turn a string and a password into
 * Base64 text and back. Each helper hashes the password with an 8-byte salt through two MD5 rounds
 * to get a 32-byte RC4 key, then XORs the UTF-8 bytes with the keystream. The encoded bytes are
 * the 8-byte "Salted__" header, then the salt, then the cipher text, which is the layout
 * decryptData slices apart. Each instance permutes its state as it runs, so every message needs a
 * fresh instance built from the key.
 */
package com.quasabex.base.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

public class RC4 {

    /**
     * Length of the caller's key, used to repeat that key cyclically over 256 bytes.
     */
    private final int keylen;
    /**
     * The 256-entry permutation; the key schedule and every encrypt call swap its entries in
     * place.
     */
    private final byte[] state = new byte[256];
    private final byte[] keyBytes = new byte[256];
    private static final String CHARSET_NAME = "UTF-8";

    /**
     * Runs the key schedule: start from the identity permutation, then do 256 swaps driven by the
     * repeated key. Keys outside 1 to 256 bytes are rejected.
     */
    public RC4(final byte[] key) {
        if(key.length < 1 || key.length > 256) {
            throw new IllegalArgumentException("key must be between 1 and 256 bytes");
        } else {
            this.keylen = key.length;

            int i;
            for(i = 0; i < 256; ++i) {
                this.state[i] = (byte)i;
                // The key repeats to fill all 256 slots; with a 32-byte key, slot 40 gets key byte
                // 8.
                this.keyBytes[i] = key[i % this.keylen];
            }

            int j = 0;

            for(i = 0; i < 256; ++i) {
                // Java bytes are signed, but the sum is masked with 255, so negative values still
                // wrap to an index in 0..255.
                j = (j + this.state[i] + this.keyBytes[i]) & 255;
                byte temp = this.state[j];
                this.state[j] = this.state[i];
                this.state[i] = temp;
            }

        }
    }

    public static String encryptDataWithoutRandomSalt(String data, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] dataBin = data.getBytes(CHARSET_NAME);
            // The fixed salt is 8 bytes, matching the 8..16 slice that decryptData reads, so this
            // output decrypts the same way as encryptData's.
            byte[] salt = "SALT_KEY".getBytes(CHARSET_NAME);

            byte[] keyAndSalt = ByteUtils.concat(key.getBytes(CHARSET_NAME), salt);
            byte[] key_iv = md.digest(keyAndSalt);

            final byte[] salted = "Salted__".getBytes(CHARSET_NAME);
            byte[] data_salted = ByteUtils.concat(salted, salt);

            // The RC4 key is MD5(key+salt) followed by MD5(that digest+key+salt), giving 16 + 16 =
            // 32 bytes.
            RC4 rc4 = new RC4(ByteUtils.concat(key_iv, md.digest(ByteUtils.concat(key_iv, keyAndSalt))));

            data_salted = ByteUtils.concat(data_salted, rc4.encrypt(dataBin));
            // For "abc" the bytes are 8 + 8 + 3 = 19, which NO_WRAP encodes as 28 characters on a
            // single line.
            byte[] base64Data = Base64.encode(data_salted, Base64.NO_WRAP);
            return new String(base64Data, CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null argument, is printed and reported as null rather than
            // thrown.
            return null;
        }
    }

    public static String encryptData(String data, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] dataBin = data.getBytes(CHARSET_NAME);
            byte[] salt = new byte[8];
            // A random salt means the same data and key give different output on each call.
            new SecureRandom().nextBytes(salt);

            byte[] keyAndSalt = ByteUtils.concat(key.getBytes(CHARSET_NAME), salt);
            byte[] key_iv = md.digest(keyAndSalt);

            final byte[] salted = "Salted__".getBytes(CHARSET_NAME);
            byte[] data_salted = ByteUtils.concat(salted, salt);

            RC4 rc4 = new RC4(ByteUtils.concat(key_iv, md.digest(ByteUtils.concat(key_iv, keyAndSalt))));

            data_salted = ByteUtils.concat(data_salted, rc4.encrypt(dataBin));
            byte[] base64Data = Base64.encode(data_salted, Base64.NO_WRAP);
            return new String(base64Data, CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String decryptData(String dataStr, String key) {
        try {
            // bytes 0..8 hold the "Salted__" header, 8..16 the salt, the rest is the cipher text
            byte[] keyAndSalt = ByteUtils.concat(key.getBytes(CHARSET_NAME), Arrays.copyOfRange(Base64.decode(dataStr, Base64.DEFAULT), 8, 16));
            // Decoded input shorter than 16 bytes makes copyOfRange throw, which ends in a null
            // result; exactly 16 bytes decrypts to an empty string.
            byte[] dataBin = Arrays.copyOfRange(Base64.decode(dataStr, Base64.DEFAULT), 16, Base64.decode(dataStr, Base64.DEFAULT).length);


            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] key_iv = md.digest(keyAndSalt);

            RC4 rc4 = new RC4(ByteUtils.concat(key_iv, md.digest(ByteUtils.concat(key_iv, keyAndSalt))));
            return new String(rc4.decrypt(dataBin), CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes one keystream byte per input byte and XORs it in. The counters restart at zero on each
     * call, but the state keeps the swaps from earlier calls.
     */
    public byte[] encrypt(byte[] data) {
        byte[] out = new byte[data.length];
        short i = 0;
        int j = 0;

        for(int pos = 0; pos < data.length; ++pos) {
            i = (short)((i + 1) & 255);
            j = (j + this.state[i]) & 255;
            byte temp = this.state[j];
            this.state[j] = this.state[i];
            this.state[i] = temp;
            out[pos] = (byte)(this.state[(this.state[i] + this.state[j]) & 255] ^ data[pos]);
        }

        return out;
    }

    /**
     * XOR undoes itself, so decryption is the same operation, given an instance freshly built from
     * the same key.
     */
    public byte[] decrypt(byte[] data) {
        return this.encrypt(data);
    }
}
