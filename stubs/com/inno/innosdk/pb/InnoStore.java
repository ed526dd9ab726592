// Stand-in for the anti-fraud SDK's device store: device ids kept in private preferences.
// b(key, value) keeps the SDK's (obfuscated) name that the project calls.
package com.inno.innosdk.pb;

import android.content.Context;
import android.content.SharedPreferences;

public class InnoStore {
    private final SharedPreferences prefs;

    InnoStore(Context context) {
        prefs = context.getSharedPreferences("standin_inno", Context.MODE_PRIVATE);
    }

    /** Stores a device id of the given kind ("cuid", "acid"). */
    public void b(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    String get(String key) {
        return prefs.getString(key, null);
    }
}
