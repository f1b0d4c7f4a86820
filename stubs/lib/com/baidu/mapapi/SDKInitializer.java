// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context; points are taken as given.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
    }

    /** For the other stand-ins (resource icons): the context given to initialize. */
    public static Context getContext() {
        return context;
    }
}
