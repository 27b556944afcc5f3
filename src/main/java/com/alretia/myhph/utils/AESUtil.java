package com.alretia.myhph.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding for the credentials sent to the backend.
 * <ul>
 * <li>Key: 16 bytes written as 32 hex digits in the system property {@code myhph.aes.key};
 * without it, the development key {@link #DEFAULT_KEY_HEX}. The backend reads the same setting.</li>
 * <li>IV: a random string of letters and digits; its ASCII bytes are the cipher IV, so callers
 * ask for 16 characters. It travels in clear next to the ciphertext.</li>
 * <li>Ciphertext: the UTF-8 bytes of the text, encrypted, as standard Base64 without line
 * breaks.</li>
 * </ul>
 * Uses only javax.crypto and java.util, so a plain JVM program can share it.
 */
public class AESUtil {

    private static final String KEY_PROPERTY = "myhph.aes.key";
    private static final String DEFAULT_KEY_HEX = "3f1a9c5e7b2d4086a1c3e5f7092b4d6e";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String IV_CHARACTERS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateRandomIV(int length) {
        StringBuilder iv = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            iv.append(IV_CHARACTERS.charAt(RANDOM.nextInt(IV_CHARACTERS.length())));
        }
        return iv.toString();
    }

    public static String encryptString(String text, String iv) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    /**
     * The inverse of {@link #encryptString}, for the backend side.
     */
    public static String decryptString(String encrypted, String iv) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, iv).doFinal(Base64.getDecoder().decode(encrypted));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES decryption failed", e);
        }
    }

    private static Cipher cipher(int mode, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key(), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.US_ASCII)));
        return cipher;
    }

    private static byte[] key() {
        String hex = System.getProperty(KEY_PROPERTY, DEFAULT_KEY_HEX).trim();
        byte[] key = new byte[hex.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return key;
    }
}
