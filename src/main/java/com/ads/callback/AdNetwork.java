/*
 * Six ad network name strings, held as constants in an annotation that is kept only in source and
 * not in class files.
 */
package com.ads.callback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdNetwork {
    String MINTEGRAL = "mintegral";
    String FACEBOOK = "FB";
    String TAPJOY = "Tapjoy";
    String VUNGLE = "Vungle";
    String INMOBI = "InMobi";
    String ADCOLONY = "ADColony";
}
