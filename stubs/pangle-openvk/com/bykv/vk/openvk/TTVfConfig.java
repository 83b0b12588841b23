/*
 * Gathers the app's ad settings through a builder; in this stub only appId, appName and
 * customController are kept, and the other builder calls ignore their argument, whereas the SDK's
 * builder records them.
 */
package com.bykv.vk.openvk;

/**
 * Stand-in for the openvk ad SDK's config (an ad service that can't be had): keeps what the app
 * sets.
 */
public class TTVfConfig {

    private String appId;
    private String appName;
    private TTCustomController customController;

    public static class Builder {
        private final TTVfConfig config = new TTVfConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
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

        public TTVfConfig build() {
            return config;
        }
    }
}
