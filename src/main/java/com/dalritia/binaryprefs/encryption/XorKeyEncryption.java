/*
 * Maps each key to a file name and back: decrypt undoes encrypt, because XOR with the same secret
 * byte cancels itself and Base64 decoding reverses encoding.
 */
package com.dalritia.binaryprefs.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Hides key names on disk: the UTF-8 bytes of a key are XORed with the secret (repeated as
 * needed) and written as URL-safe Base64, which is also a valid file name.
 */
public final class XorKeyEncryption {

    /**
     * No padding and no line breaks, so the result holds only letters, digits, '-' and '_'.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    private final byte[] secret;

    public XorKeyEncryption(byte[] secret) {
        // Cloned, so later changes to the caller's array cannot change file names; the secret must
        // not be empty, since xor() takes each index modulo its length.
        this.secret = secret.clone();
    }

    public String encrypt(String key) {
        return Base64.encodeToString(xor(key.getBytes(StandardCharsets.UTF_8)), FLAGS);
    }

    public String decrypt(String encrypted) {
        return new String(xor(Base64.decode(encrypted, FLAGS)), StandardCharsets.UTF_8);
    }

    private byte[] xor(byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // For example, a two-byte secret s0 s1 and a three-byte key k0 k1 k2 give k0^s0,
            // k1^s1, k2^s0.
            result[i] = (byte) (bytes[i] ^ secret[i % secret.length]);
        }
        return result;
    }
}
