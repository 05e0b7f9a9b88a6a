package com.calveno.gztvvideo.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UserUtils {

    /**
     * Whether a user's login is stored. The app has no sign-in screen, so nothing stores one.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(ShareUitls.getString(context, "token", ""));
    }

    /**
     * Hex MD5 of the text, 32 lower-case digits.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
