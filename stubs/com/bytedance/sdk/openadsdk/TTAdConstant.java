// Stand-in of the ad network SDK (stubs/): no network, ads are plain placeholder views.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
