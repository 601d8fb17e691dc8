/*
 * Resolves the panel base URL and checks the panel's authentication reply against constants built
 * into the app. The base URL comes from the value stored through PlayerIptv, or else from
 * decrypting the bundled ciphertext, which is then stored for later calls. Endpoint paths are
 * joined onto that base. The handshake check compares the reply's flags, echoed key and echoed
 * package with the constants and with the running package.
 */
package br.com.fenvitia.jshtv.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import p001a.p002b.iptvplayerbase.Model.p003f7.AuthenticationMiddleware;
import p001a.p002b.iptvplayerbase.PlayerIptv;

public final class PanelConfig {

    private static final String TAG = "PanelConfig";

    // A autenticacao so e aceita se o PACKAGE bate local/servidor e o APP KEY bate com o painel.
    // A URL do painel fica criptografada (AES/CBC, IV nos 16 primeiros bytes).
    public static final String SUA_PACKAGE = "br.com.fenvitia.jshtv"; // SUA - mesmo package do Android
    public static final String SUA_APP_KEY = "YOUR_APP_KEY"; // SUA - mesma KEY/APP KEY do painel
    public static final String SUA_AES = "YOUR_AES_PASSWORD"; // SUA - PASSWORD AES do criptografador do painel
    /**
     * Base64 text whose first 16 decoded bytes are the CBC IV and the rest the ciphertext; only
     * decryptPanelUrl reads it.
     */
    public static final String SUA_PANEL_URL_AES = "wIZmZnW8tim6ouNXT5i8rEZKf+/c9ub4e7cxuuCYdQOPkLuYDLuDu7Pj8NhYwpSxmJ2XDk1D9FbNZBO/1fnI1A==";

    private PanelConfig() {
    }

    /**
     * Returns an empty string instead of throwing on a null context or a failing lookup, so
     * callers compare without null checks.
     */
    public static String getCurrentPackageName(Context context) {
        try {
            return context == null ? "" : context.getPackageName();
        } catch (Throwable ignored) {
            return "";
        }
    }

    public static String getAllowedPackageName() {
        return SUA_PACKAGE;
    }

    public static String getAppKey() {
        return safe(SUA_APP_KEY);
    }

    public static boolean isPackageAllowed(Context context) {
        String expected = safe(SUA_PACKAGE);
        String current = safe(getCurrentPackageName(context));
        // An empty configured package lets any app pass; otherwise case is ignored.
        return expected.isEmpty() || expected.equalsIgnoreCase(current);
    }

    public static boolean isLocalPackageValid(Context context) {
        return isPackageAllowed(context);
    }

    public static String buildEndpoint(Context context, String endpoint) {
        return buildPanelUrl(context, endpoint);
    }

    public static String getPanelBaseUrl(Context context) {
        String saved = null;
        try {
            saved = PlayerIptv.getSevenPanel(context);
        } catch (Throwable ignored) {
        }
        // A stored value is reused only if it starts with "http"; anything else falls through to
        // decryption.
        if (!TextUtils.isEmpty(saved) && saved.startsWith("http")) {
            return ensureTrailingSlash(saved);
        }

        // Decryption runs only when no usable value is stored, and a non-empty result is cached
        // for later calls.
        String decrypted = decryptPanelUrl();
        if (!TextUtils.isEmpty(decrypted)) {
            try {
                if (context != null) {
                    PlayerIptv.setSevenPanel(context, decrypted);
                }
            } catch (Throwable ignored) {
            }
        }
        // An empty decryption result gives an empty base, which buildPanelUrl treats as no panel.
        return ensureTrailingSlash(decrypted);
    }

    /**
     * Leading slashes are stripped so the join never doubles the slash after the base: "//login"
     * becomes base plus "login", and a null endpoint returns the bare base.
     */
    public static String buildPanelUrl(Context context, String endpoint) {
        String base = getPanelBaseUrl(context);
        if (TextUtils.isEmpty(base)) return "";
        String clean = endpoint == null ? "" : endpoint;
        while (clean.startsWith("/")) clean = clean.substring(1);
        return base + clean;
    }

    public static String decryptPanelUrl() {
        try {
            if (TextUtils.isEmpty(SUA_AES) || TextUtils.isEmpty(SUA_PANEL_URL_AES)) return "";
            byte[] raw = Base64.decode(SUA_PANEL_URL_AES, Base64.DEFAULT);
            // A payload of 16 bytes or fewer has no ciphertext after the IV.
            if (raw.length <= 16) return "";

            byte[] iv = Arrays.copyOfRange(raw, 0, 16);
            byte[] encrypted = Arrays.copyOfRange(raw, 16, raw.length);

            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The key is the SHA-256 of the password's UTF-8 bytes, 32 bytes, so AES-256.
            byte[] keyBytes = digest.digest(SUA_AES.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            byte[] plain = cipher.doFinal(encrypted);
            return ensureTrailingSlash(new String(plain, StandardCharsets.UTF_8).trim());
        } catch (Throwable e) {
            // Any failure, including bad padding from a wrong password, is logged and becomes an
            // empty string.
            Log.e(TAG, "Falha ao descriptografar PANEL URL", e);
            return "";
        }
    }

    private static String ensureTrailingSlash(String value) {
        String base = safe(value);
        if (base.isEmpty()) return "";
        return base.endsWith("/") ? base : base + "/";
    }

    private static String safe(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Checks run in order and the first failure logs its reason and returns false; a null reply
     * fails at once.
     */
    public static boolean isServerHandshakeValid(Context context, AuthenticationMiddleware auth) {
        if (auth == null) return false;

        String expectedKey = safe(getAppKey());
        String echoedKey = safe(auth.getAppKeyEcho());
        String expectedPackage = safe(getAllowedPackageName());
        String echoedPackage = safe(auth.getPackageNameEcho());
        String currentPackage = safe(getCurrentPackageName(context));

        if (auth.getSecurePanel() != 1) {
            Log.e(TAG, "Painel sem secure_panel=1");
            return false;
        }
        if (auth.getAppKeyValid() != 1) {
            Log.e(TAG, "Painel sem app_key_valid=1");
            return false;
        }
        // An empty expected or echoed key always fails.
        if (expectedKey.isEmpty() || echoedKey.isEmpty() || !expectedKey.equals(echoedKey)) {
            Log.e(TAG, "APP KEY divergente.");
            return false;
        }
        if (!expectedPackage.isEmpty() && (echoedPackage.isEmpty() || !expectedPackage.equalsIgnoreCase(echoedPackage))) {
            Log.e(TAG, "Package ecoado invalido. expected=" + expectedPackage + " echoed=" + echoedPackage);
            return false;
        }
        // Unlike the echo check, an empty current package, as from a null context, passes.
        if (!expectedPackage.isEmpty() && !currentPackage.isEmpty() && !expectedPackage.equalsIgnoreCase(currentPackage)) {
            Log.e(TAG, "Package local invalido. current=" + currentPackage + " expected=" + expectedPackage);
            return false;
        }
        return true;
    }

    /**
     * Returns one fixed message whichever check failed.
     */
    public static String getHandshakeErrorMessage() {
        return "Desistar ladrao de base safado kkk";
    }
}
