/*
 * Derives download ids from audio urls by hashing them.
 */
package com.mirabex.tunekast3.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DownloadsAudioIdGenerator {
    /** Returns a stable id for an audio url: the MD5 hex digest of the url. */
    public static String generateIdFrom(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number non-negative, and %032x restores the leading zeros that
            // BigInteger drops, so the id is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
