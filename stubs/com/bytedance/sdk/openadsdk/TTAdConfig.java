// Stand-in of the ad network SDK (stubs/): no network, ads are plain placeholder views.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    /** Only the app id matters to the stand-in; the other settings are taken and have no effect. */
    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
