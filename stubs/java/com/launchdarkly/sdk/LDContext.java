// Stand-in for the LaunchDarkly SDK's LDContext (com.launchdarkly.sdk), with only the members the app calls.
package com.launchdarkly.sdk;

public final class LDContext {
    private final String key;

    private LDContext(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static Builder builder(String key) {
        return new Builder(key);
    }

    public static final class Builder {
        private final String key;

        Builder(String key) {
            this.key = key;
        }

        public LDContext build() {
            return new LDContext(key);
        }
    }
}
