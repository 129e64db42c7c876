// Stand-in for the LaunchDarkly Android SDK's LDConfig, with only the members the app calls.
package com.launchdarkly.sdk.android;

import java.util.HashMap;
import java.util.Map;

public final class LDConfig {
    final String mobileKey;
    final Map<String, String> secondaryMobileKeys;

    private LDConfig(String mobileKey, Map<String, String> secondaryMobileKeys) {
        this.mobileKey = mobileKey;
        this.secondaryMobileKeys = secondaryMobileKeys;
    }

    public static final class Builder {
        public enum AutoEnvAttributes { Enabled, Disabled }

        private String mobileKey;
        private Map<String, String> secondaryMobileKeys = new HashMap<>();

        public Builder(AutoEnvAttributes autoEnvAttributes) {
        }

        public Builder mobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public Builder secondaryMobileKeys(Map<String, String> secondaryMobileKeys) {
            this.secondaryMobileKeys = new HashMap<>(secondaryMobileKeys);
            return this;
        }

        public LDConfig build() {
            return new LDConfig(mobileKey, secondaryMobileKeys);
        }
    }
}
