/*
 * Stand-in for the ad SDK's ad request and its builder. No ad service is here: a request only
 * carries the request agent it was built with.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private final String requestAgent;

    private AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    public static final class Builder {
        private String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent);
        }
    }
}
