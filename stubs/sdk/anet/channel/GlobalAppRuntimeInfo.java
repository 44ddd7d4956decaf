/*
 * Small stand-in for the network SDK's runtime info (anet.channel, bundled with the push SDK, not
 * served here): the application context its sessions run in. The app makes no SDK init that would
 * set it, so there is none; the stand-in's sessions don't need one.
 */
package anet.channel;

import android.content.Context;

public class GlobalAppRuntimeInfo {

    public static Context getContext() {
        return null;
    }
}
