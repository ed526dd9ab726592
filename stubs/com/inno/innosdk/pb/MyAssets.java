// Stand-in for the anti-fraud SDK's holder of its device store; null until the SDK is first used.
package com.inno.innosdk.pb;

public final class MyAssets {
    public static InnoStore myDB;

    private MyAssets() {
    }
}
