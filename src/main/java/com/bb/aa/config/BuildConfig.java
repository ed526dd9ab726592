package com.bb.aa.config;

public final class BuildConfig 
{
    public static final boolean DEBUG 
            = false;

    public static final String APP_PACKAGE 
            = "org.example.player";

    public static final String BUILD_TYPE 
            = "release";

    public static final int VERSION_CODE = 75;

    public static final String VERSION_NAME = "1.6.3";
}
