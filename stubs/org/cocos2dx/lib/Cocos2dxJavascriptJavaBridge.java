// Stand-in for the Cocos2d-x engine's script bridge (a host, not part of this project): in place
// of the script engine, it logs the script it is given.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
