// Stand-in of the ad network SDK (stubs/): no network, ads are plain placeholder views.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /** The stand-in needs no permission, so it asks for none. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Fixed here, unlike the real SDK's version.
     */
    public String getSDKVersion() {
        return "stand-in 1.0";
    }
}
