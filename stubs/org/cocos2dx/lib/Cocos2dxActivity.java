// Stand-in for the Cocos2d-x engine's activity (a host, not part of this project): a plain
// Activity that makes itself the one Cocos2dxHelper.getActivity() returns.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.sActivity = this;
    }
}
