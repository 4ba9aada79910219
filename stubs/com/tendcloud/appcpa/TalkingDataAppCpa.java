// Stand-in for the TalkingData ad-tracking SDK (an ad service, not part of this project): it
// logs what it was given.
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

public class TalkingDataAppCpa {

    public static void init(Context context, String appId, String channelId) {
        Log.i("TalkingDataAppCpa", "init " + context + " appId=" + appId + " channelId=" + channelId);
    }
}
