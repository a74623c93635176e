// Stand-in for cocos2d-x's Java helper (the game engine, not rebuilt): only its debug log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {

    public static void LogD(String msg) {
        Log.d("cocos2d-x", msg);
    }
}
