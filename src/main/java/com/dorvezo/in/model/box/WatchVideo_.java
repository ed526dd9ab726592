/*
 * Describes the WatchVideo entity to ObjectBox: its name, entity id, property list, cursor factory
 * and how to read an object's id. Each Property stores a reference to the single __INSTANCE.
 * Static fields initialise in textual order, so __INSTANCE must stay declared above the
 * properties, or they would capture null. Queries use the static Property fields, and the
 * overridden getters each return one of the static constants.
 */
package com.dorvezo.in.model.box;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "WatchVideo". Can be used for QueryBuilder and for referencing DB names.
 * Also contains ID POJO getter/setter if one exists.
 */
public final class WatchVideo_ implements EntityInfo<WatchVideo> {
  public static final String __DB_NAME = "WatchVideo";

  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "WatchVideo";

  public static final Class<WatchVideo> __ENTITY_CLASS = WatchVideo.class;

  public static final CursorFactory<WatchVideo> __CURSOR_FACTORY = new WatchVideoCursor.Factory();

  @Internal
  public static final WatchVideoIdGetter __ID_GETTER = new WatchVideoIdGetter();

  public final static WatchVideo_ __INSTANCE = new WatchVideo_();

  /**
   * Ordinal 0 in __ALL_PROPERTIES, property id 1, flagged as the id with database name "id". Each
   * later property keeps an ordinal one less than its id, for example userId at ordinal 4 with id
   * 5.
   */
  public final static Property<WatchVideo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<WatchVideo> videoId = new Property<>(__INSTANCE, 1, 2, long.class, "videoId");

  public final static Property<WatchVideo> watchTime = new Property<>(__INSTANCE, 2, 3, long.class, "watchTime");

  public final static Property<WatchVideo> videoTime = new Property<>(__INSTANCE, 3, 4, long.class, "videoTime");

  public final static Property<WatchVideo> userId = new Property<>(__INSTANCE, 4, 5, String.class, "userId");

  /**
   * The array order must match each Property's ordinal, from 0 to 4.
   */
  public final static Property<WatchVideo>[] __ALL_PROPERTIES = new Property[]{
    id,
    videoId,
    watchTime,
    videoTime,
    userId
  };

  public final static Property<WatchVideo> __ID_PROPERTY = id;

  @SuppressWarnings("unchecked")
  @Override
  public Property<WatchVideo>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public CursorFactory<WatchVideo> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public io.objectbox.internal.IdGetter<WatchVideo> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<WatchVideo> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<WatchVideo> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Internal
  public static final class WatchVideoIdGetter implements io.objectbox.internal.IdGetter<WatchVideo> {
    @Override
    public long getId(WatchVideo object) {
      // Reads the key through the entity's own getter, so passing a null object throws a
      // NullPointerException here.
      return object.getId(); 
    }
  }
}
