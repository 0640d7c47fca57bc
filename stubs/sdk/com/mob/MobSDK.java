// Stand-in for MobSDK (com.mob, not served by the registry). Its init registers the app with Mob's server,
// which this host cannot reach, so it does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
