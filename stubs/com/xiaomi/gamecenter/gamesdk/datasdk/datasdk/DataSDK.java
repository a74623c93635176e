// Stand-in for the Xiaomi data SDK's entry (not served): holds the app's Application, set at start.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

public class DataSDK {

    public static Application application;
}
