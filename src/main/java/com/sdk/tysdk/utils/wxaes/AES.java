package com.sdk.tysdk.utils.wxaes;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The API protocol's encoding of a request's data: AES-256/CBC/PKCS5Padding with the protocol's
 * key, the key's first 16 bytes as IV, then Base64 without line breaks.
 */
public class AES {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * The key is 32 bytes, so this is AES-256. A key of another length changes the key size or
     * fails at init.
     */
    private static final byte[] KEY = "tysdk-api-data-aes-key-v5.0.1-00".getBytes(UTF_8);

    public static String encrypt(String text) throws AesException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is the key's first 16 bytes, so the same text always encodes to the same
            // output.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"),
                    new IvParameterSpec(Arrays.copyOf(KEY, 16)));
            // NO_WRAP keeps the Base64 on one line. For example, a 5-byte text pads to 16 bytes,
            // which gives 24 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Any cipher failure surfaces as AesException, with the cause kept.
            throw new AesException(e);
        }
    }
}
