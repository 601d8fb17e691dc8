/*
 * Runs each PanelConfig call once for the application context under Robolectric and prints its
 * result. The stored panel URL, the endpoint path and a JSON handshake answer come from system
 * properties.
 */
package br.com.fenvitia.jshtv.utils;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import p001a.p002b.iptvplayerbase.Model.p003f7.AuthenticationMiddleware;
import p001a.p002b.iptvplayerbase.PlayerIptv;

// Runs the library's calls for the app's own context:
// mvn test -Dtest=PanelConfigExample -Dpanel=URL -Dendpoint=PATH -Danswer=JSON
@RunWith(RobolectricTestRunner.class)
public class PanelConfigExample {

    @Test
    public void run() {
        // Sends android.util.Log output to standard out, so the library's log lines appear beside
        // the printed results.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        String panel = System.getProperty("panel");
        // Without -Dpanel, the URL the preferences already hold is used.
        if (panel != null) PlayerIptv.setSevenPanel(context, panel);
        // A missing -Danswer makes fromJson return null, and the test class shows that the
        // handshake check refuses a null answer.
        AuthenticationMiddleware answer = new Gson().fromJson(System.getProperty("answer"), AuthenticationMiddleware.class);

        System.out.println("isLocalPackageValid: " + PanelConfig.isLocalPackageValid(context));
        System.out.println("getPanelBaseUrl: " + PanelConfig.getPanelBaseUrl(context));
        System.out.println("buildEndpoint: " + PanelConfig.buildEndpoint(context, System.getProperty("endpoint")));
        boolean valid = PanelConfig.isServerHandshakeValid(context, answer);
        System.out.println("isServerHandshakeValid: " + valid);
        // The error message is printed only when the handshake is refused.
        if (!valid) System.out.println(PanelConfig.getHandshakeErrorMessage());
    }
}
