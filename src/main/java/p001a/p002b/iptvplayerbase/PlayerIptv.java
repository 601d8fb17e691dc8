/*
 * Stores the panel URL under one key of a private SharedPreferences file, so getSevenPanel returns
 * whatever setSevenPanel last wrote, or the empty string before any write.
 */
package p001a.p002b.iptvplayerbase;

import android.content.Context;

public final class PlayerIptv {

    // The panel URL is kept in the app's SharedPreferences.
    private static final String PREFS = "PlayerIptv";
    private static final String SEVEN_PANEL = "seven_panel";

    private PlayerIptv() {
    }

    public static String getSevenPanel(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(SEVEN_PANEL, "");
    }

    public static void setSevenPanel(Context context, String url) {
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new value, so a following get sees it.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(SEVEN_PANEL, url).apply();
    }
}
