/*
 * Stand-in for the game SDK (its sign-in, billing, share and analytics services are not rebuilt
 * here): only the members the project calls. See QuickGameManager for what it does.
 */
package com.quickgame.android.sdk;

public class SDKConfig {
    private final String moreAppsFlyerPurchaseEvent;
    private final boolean servicesAndPrivacyPolicy;
    private final boolean loginServicesAndPrivacyPolicy;

    private SDKConfig(Builder builder) {
        moreAppsFlyerPurchaseEvent = builder.moreAppsFlyerPurchaseEvent;
        servicesAndPrivacyPolicy = builder.servicesAndPrivacyPolicy;
        loginServicesAndPrivacyPolicy = builder.loginServicesAndPrivacyPolicy;
    }

    @Override
    public String toString() {
        return "moreAppsFlyerPurchaseEvent=" + moreAppsFlyerPurchaseEvent + " showServicesAndPrivacyPolicy="
                + servicesAndPrivacyPolicy + " showLoginServicesAndPrivacyPolicy=" + loginServicesAndPrivacyPolicy;
    }

    public static class Builder {
        private String moreAppsFlyerPurchaseEvent;
        private boolean servicesAndPrivacyPolicy;
        private boolean loginServicesAndPrivacyPolicy;

        public Builder setMoreAppsFlyerPurchaseEvent(String event) {
            moreAppsFlyerPurchaseEvent = event;
            return this;
        }

        public Builder showServicesAndPrivacyPolicy() {
            servicesAndPrivacyPolicy = true;
            return this;
        }

        public Builder showLoginServicesAndPrivacyPolicy() {
            loginServicesAndPrivacyPolicy = true;
            return this;
        }

        public SDKConfig build() {
            return new SDKConfig(this);
        }
    }
}
