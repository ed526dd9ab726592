// Stand-in for the Mintegral SDK native campaign: a plain local ad description (no icon, since
// nothing is fetched).
package com.mintegral.msdk.out;

public class Campaign {
    private static int counter;

    private final String id;
    private final String appName;
    private final String appDesc;

    Campaign(String unitId) {
        counter++;
        id = unitId + "-" + counter;
        appName = "Sample app " + counter;
        appDesc = "Stand-in ad for unit " + unitId;
    }

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return "";
    }

    public String getAdCall() {
        return "Install";
    }
}
