/*
 * Describes the DownloadVideo entity to ObjectBox: its names, entity id, seven properties, and the
 * helpers that read ids and create cursors. Each Property pairs a position, a property id, a Java
 * type and a name. DownloadVideoCursor takes its ids from these properties, and the overridden
 * getters hand the static values to the store.
 */
package com.dorvezo.in.model.box;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "DownloadVideo".
 */
public final class DownloadVideo_ implements EntityInfo<DownloadVideo> {

    public static final String __ENTITY_NAME = "DownloadVideo";
    
    public static final String __DB_NAME = "DownloadVideo";
    
    /**
     * Must equal the entity id 2 that MyObjectBox passes to eb.id and lastEntityId.
     */
    public static final int __ENTITY_ID = 2;
    
    public static final Class<DownloadVideo> __ENTITY_CLASS = DownloadVideo.class;

    // Must be initialized before the properties below, which reference it
    public static final DownloadVideo_ __INSTANCE = new DownloadVideo_();

    /**
     * Sits at position 0 with property id 1 and type primitive long. The true flag marks it as the
     * id property, the same one __ID_PROPERTY names.
     */
    public final static Property<DownloadVideo> id = new Property<>(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

    /**
     * Positions start at 0 and property ids at 1, so each id is its position plus one. These ids
     * must match the ones in MyObjectBox.buildEntityDownloadVideo.
     */
    public final static Property<DownloadVideo> videoId = new Property<>(__INSTANCE, 1, 2, Long.TYPE, "videoId");

    public final static Property<DownloadVideo> videoName = new Property<>(__INSTANCE, 2, 3, String.class, "videoName");

    public final static Property<DownloadVideo> videoSource = new Property<>(__INSTANCE, 3, 4, String.class, "videoSource");

    public final static Property<DownloadVideo> videoCover = new Property<>(__INSTANCE, 4, 5, String.class, "videoCover");

    public final static Property<DownloadVideo> fileName = new Property<>(__INSTANCE, 5, 6, String.class, "fileName");

    public final static Property<DownloadVideo> downloadUrl = new Property<>(__INSTANCE, 6, 7, String.class, "downloadUrl");
    
    /**
     * Lists the properties in position order. getAllProperties returns this array itself, so any
     * change made by a caller is seen by every reader.
     */
    @SuppressWarnings("unchecked") public final static Property<DownloadVideo>[] __ALL_PROPERTIES = new Property[]{
        id,
        videoId,
        videoName,
        videoSource,
        videoCover,
        fileName,
        downloadUrl
    };
    
    public final static Property<DownloadVideo> __ID_PROPERTY = id;

    @Override
    public Property<DownloadVideo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DownloadVideo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<DownloadVideo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<DownloadVideo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public io.objectbox.internal.IdGetter<DownloadVideo> getIdGetter() {
        return __ID_GETTER;
    }

    public static final CursorFactory<DownloadVideo> __CURSOR_FACTORY = new DownloadVideoCursor.Factory();

    @Internal
    public static final DownloadVideoIdGetter __ID_GETTER = new DownloadVideoIdGetter();


    /**
     * Reads the id through DownloadVideo.getId. DownloadVideoCursor.getId delegates to this same
     * instance.
     */
    @Internal
    public static final class DownloadVideoIdGetter implements io.objectbox.internal.IdGetter<DownloadVideo> {
        @Override
        public long getId(DownloadVideo object) {
            return object.getId();
        }
    }
}
