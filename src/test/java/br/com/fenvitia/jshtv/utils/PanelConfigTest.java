/*
 * Checks PanelConfig under Robolectric against the application context and against a wrapper that
 * reports another package name. The tests cover the package check and building URLs from the panel
 * address stored through PlayerIptv. They also cover the fallback when that address has no http
 * scheme. For the handshake, an answer is accepted only when both flags are 1 and the echoes match
 * the app's key and package.
 */
package br.com.fenvitia.jshtv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import p001a.p002b.iptvplayerbase.Model.p003f7.AuthenticationMiddleware;
import p001a.p002b.iptvplayerbase.PlayerIptv;

@RunWith(RobolectricTestRunner.class)
public class PanelConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Delegates everything to the application context except getPackageName, so only the package
     * name differs.
     */
    private final Context otherApp = new ContextWrapper(context) {
        @Override
        public String getPackageName() {
            return "com.example.other";
        }
    };

    /**
     * Builds the answer from a JSON string through Gson, as the app receives it, so the
     * SerializedName keys are exercised too. The strings are inserted unescaped, so they must not
     * contain quotes.
     */
    private static AuthenticationMiddleware answer(int securePanel, int appKeyValid, String key, String pkg) {
        return new Gson().fromJson(String.format(
                "{\"secure_panel\":%d,\"app_key_valid\":%d,\"app_key_echo\":\"%s\",\"package_name_echo\":\"%s\"}",
                securePanel, appKeyValid, key, pkg), AuthenticationMiddleware.class);
    }

    @Test
    public void localPackageIsTheManifestOne() {
        assertTrue(PanelConfig.isLocalPackageValid(context));
        assertFalse(PanelConfig.isPackageAllowed(otherApp));
        assertFalse(PanelConfig.isPackageAllowed(null));
    }

    @Test
    public void storedPanelUrlBuildsEndpoints() {
        PlayerIptv.setSevenPanel(context, "http://127.0.0.1:8080/panel");
        // The stored URL gains a trailing slash, and the endpoint's leading slash is not doubled:
        // .../panel with /some/endpoint.php gives .../panel/some/endpoint.php.
        assertEquals("http://127.0.0.1:8080/panel/", PanelConfig.getPanelBaseUrl(context));
        assertEquals("http://127.0.0.1:8080/panel/some/endpoint.php",
                PanelConfig.buildPanelUrl(context, "/some/endpoint.php"));
    }

    @Test
    public void nonHttpStoredUrlFallsBackToBuiltInThatPlaceholdersLeaveEmpty() {
        // With no scheme, the stored value is not used. The built-in fallback yields the empty
        // string, and an entry under the PanelConfig log tag records it.
        PlayerIptv.setSevenPanel(context, "127.0.0.1/panel");
        assertEquals("", PanelConfig.getPanelBaseUrl(context));
        assertEquals("", PanelConfig.buildPanelUrl(context, "some/endpoint.php"));
        assertEquals("", PanelConfig.decryptPanelUrl());
        assertFalse(ShadowLog.getLogsForTag("PanelConfig").isEmpty());
    }

    @Test
    public void handshakeAcceptsOwnKeyAndPackage() {
        assertTrue(PanelConfig.isServerHandshakeValid(context,
                answer(1, 1, PanelConfig.getAppKey(), PanelConfig.SUA_PACKAGE)));
    }

    @Test
    public void handshakeRefusals() {
        String key = PanelConfig.getAppKey();
        String pkg = PanelConfig.SUA_PACKAGE;
        // Each case breaks exactly one condition: secure_panel 0, app_key_valid 0, a wrong key
        // echo, a wrong package echo, a foreign local package, and a null answer.
        assertFalse(PanelConfig.isServerHandshakeValid(context, answer(0, 1, key, pkg)));
        assertFalse(PanelConfig.isServerHandshakeValid(context, answer(1, 0, key, pkg)));
        assertFalse(PanelConfig.isServerHandshakeValid(context, answer(1, 1, "OTHER_KEY", pkg)));
        assertFalse(PanelConfig.isServerHandshakeValid(context, answer(1, 1, key, "com.example.other")));
        assertFalse(PanelConfig.isServerHandshakeValid(otherApp, answer(1, 1, key, pkg)));
        assertFalse(PanelConfig.isServerHandshakeValid(context, null));
    }
}
