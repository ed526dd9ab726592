package com.dorvezo.in.model.box;

import com.bb.aa.d7.b;
import com.bb.aa.d7.g;

/**
 * A helper class with meta info about this ObjectBox project.
 */
public class MyObjectBox {

    /**
     * Creates the builder for {@link io.objectbox.BoxStore} instances.
     */
    public static b builder() {
        b builder = new b(getModel());
        // Both entities are added to the builder, matching the two entities built in getModel.
        builder.m(DownloadVideo_.__INSTANCE);
        builder.m(WatchVideo_.__INSTANCE);
        return builder;
    }

    /**
     * Returns the raw model schema to create a BoxStore.
     */
    public static byte[] getModel() {
        g mb = new g();
        // This pair repeats DownloadVideo's entity pair, and DownloadVideo is the first entity
        // built below.
        mb.d(2, 953447169841960645L);
        mb.e(0, 0L);
        mb.f(0, 0L);

        buildEntityDownloadVideo(mb);
        buildEntityWatchVideo(mb);

        return mb.a();
    }

    public static void buildEntityDownloadVideo(g mb) {
        g.a eb = mb.c("DownloadVideo");
        // The second pair equals that of downloadUrl, the highest-numbered property.
        eb.e(2, 953447169841960645L)
            .f(7, 7762375071905089299L);
        // Type 6 appears on the long fields and 9 on the String fields.
        eb.g("id", 6).d(1, 4127888059380702039L).c(1);
        eb.g("videoId", 6).d(2, 8079705523909616675L).c(4);
        eb.g("videoName", 9).d(3, 4008284734640255315L);
        eb.g("videoSource", 9).d(4, 8864894758112008323L);
        eb.g("videoCover", 9).d(5, 6122456029219637475L);
        eb.g("fileName", 9).d(6, 7411967285237765249L);
        eb.g("downloadUrl", 9).d(7, 7762375071905089299L);
        eb.c();
    }

    public static void buildEntityWatchVideo(g mb) {
        g.a eb = mb.c("WatchVideo");
        // Here the second pair equals that of userId, property 5.
        eb.e(1, 2012772058008405038L)
            .f(5, 6900277607231202286L);
        eb.g("id", 6).d(1, 9119106877846727567L).c(1);
        eb.g("videoId", 6).d(2, 7221069633043118116L).c(4);
        eb.g("watchTime", 6).d(3, 7800584050573253460L).c(4);
        eb.g("videoTime", 6).d(4, 5544474287561537237L).c(4);
        eb.g("userId", 9).d(5, 6900277607231202286L);
        eb.c();
    }
}
