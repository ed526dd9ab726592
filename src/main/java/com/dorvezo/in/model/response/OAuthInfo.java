package com.dorvezo.in.model.response;

/**
 * The third-party application asking for authorisation (GET oauth2/authorize).
 */
public class OAuthInfo {
    public Application application;

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public static class Application {
        public String logo;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
