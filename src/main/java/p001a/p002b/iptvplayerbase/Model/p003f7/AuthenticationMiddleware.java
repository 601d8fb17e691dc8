/*
 * Holds the panel's authentication answer, whose fields Gson fills by the JSON keys named in the
 * annotations. The fields are read only through the getters. A key missing from the JSON leaves
 * its int at 0 and its String null.
 */
package p001a.p002b.iptvplayerbase.Model.p003f7;

import com.google.gson.annotations.SerializedName;

// The panel's authentication answer, filled from its JSON by Gson.
public class AuthenticationMiddleware {

    /**
     * The handshake tests accept only a value of 1 in this flag and in appKeyValid.
     */
    @SerializedName("secure_panel")
    private int securePanel;

    @SerializedName("app_key_valid")
    private int appKeyValid;

    @SerializedName("app_key_echo")
    private String appKeyEcho;

    @SerializedName("package_name_echo")
    private String packageNameEcho;

    public int getSecurePanel() {
        return securePanel;
    }

    public int getAppKeyValid() {
        return appKeyValid;
    }

    public String getAppKeyEcho() {
        return appKeyEcho;
    }

    public String getPackageNameEcho() {
        return packageNameEcho;
    }
}
