// Stand-in of the ad network SDK (stubs/): no network, ads are plain placeholder views.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId;
    int adCount = 1;
    float expressWidth;
    float expressHeight;

    /** Image size and deep links are taken and have no effect on the stand-in's placeholders. */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
