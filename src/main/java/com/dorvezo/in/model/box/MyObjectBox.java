/*
 * Builds the ObjectBox model for DownloadVideo and WatchVideo, plus a BoxStoreBuilder that
 * registers both entity infos. getModel records each entity's ids, property names and type codes,
 * and builder passes the resulting schema bytes on to the store builder.
 */
package com.dorvezo.in.model.box;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * A helper class with meta info about this ObjectBox project.
 */
public class MyObjectBox {

    /**
     * Creates the builder for {@link io.objectbox.BoxStore} instances.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(DownloadVideo_.__INSTANCE);
        builder.entity(WatchVideo_.__INSTANCE);
        return builder;
    }

    /**
     * Returns the raw model schema to create a BoxStore.
     */
    public static byte[] getModel() {
        ModelBuilder mb = new ModelBuilder();
        // Names the highest entity id: DownloadVideo's id 2, with the same long value used in
        // buildEntityDownloadVideo.
        mb.lastEntityId(2, 953447169841960645L);
        // No indexes or relations are declared, so both last ids stay 0.
        mb.lastIndexId(0, 0L);
        mb.lastRelationId(0, 0L);

        buildEntityDownloadVideo(mb);
        buildEntityWatchVideo(mb);

        return mb.build();
    }

    public static void buildEntityDownloadVideo(ModelBuilder mb) {
        ModelBuilder.EntityBuilder eb = mb.entity("DownloadVideo");
        eb.id(2, 953447169841960645L)
            .lastPropertyId(7, 7762375071905089299L);
        // Type code 6 is used for the long properties and 9 for the strings, matching the Java
        // types in DownloadVideo_. Flag 1 appears only on the id property.
        eb.property("id", 6).id(1, 4127888059380702039L).flags(1);
        eb.property("videoId", 6).id(2, 8079705523909616675L).flags(4);
        eb.property("videoName", 9).id(3, 4008284734640255315L);
        eb.property("videoSource", 9).id(4, 8864894758112008323L);
        eb.property("videoCover", 9).id(5, 6122456029219637475L);
        eb.property("fileName", 9).id(6, 7411967285237765249L);
        eb.property("downloadUrl", 9).id(7, 7762375071905089299L);
        eb.entityDone();
    }

    public static void buildEntityWatchVideo(ModelBuilder mb) {
        ModelBuilder.EntityBuilder eb = mb.entity("WatchVideo");
        eb.id(1, 2012772058008405038L)
            .lastPropertyId(5, 6900277607231202286L);
        eb.property("id", 6).id(1, 9119106877846727567L).flags(1);
        eb.property("videoId", 6).id(2, 7221069633043118116L).flags(4);
        eb.property("watchTime", 6).id(3, 7800584050573253460L).flags(4);
        eb.property("videoTime", 6).id(4, 5544474287561537237L).flags(4);
        eb.property("userId", 9).id(5, 6900277607231202286L);
        eb.entityDone();
    }
}
