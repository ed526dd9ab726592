/*
 * ObjectBox cursor for WatchVideo entities, created per transaction by its Factory. put writes one
 * entity in a single native collect call and stores the returned id on the entity. Its property
 * ids come from WatchVideo_.
 */
package com.dorvezo.in.model.box;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class WatchVideoCursor extends Cursor<WatchVideo> {

    public static final int __ID_videoId = WatchVideo_.videoId.id;
    public static final int __ID_watchTime = WatchVideo_.watchTime.id;
    public static final int __ID_videoTime = WatchVideo_.videoTime.id;
    public static final int __ID_userId = WatchVideo_.userId.id;

    @Internal
    public static final class Factory implements CursorFactory<WatchVideo> {
        @Override
        public Cursor<WatchVideo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WatchVideoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public static final WatchVideo_.WatchVideoIdGetter ID_GETTER = WatchVideo_.__ID_GETTER;

    public WatchVideoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WatchVideo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WatchVideo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(WatchVideo entity) {
        String userId = entity.getUserId();
        // A null userId is sent with property id 0, so that property is not written.
        int __id3 = userId != null ? __ID_userId : 0;

        // The only call, so it passes the entity id with flag 3, where DownloadVideoCursor uses
        // one call with 1 and another with 2. userId fills a string slot, and videoId, watchTime
        // and videoTime fill the three long slots.
        long __assignedProps = collect313311(cursor, entity.getId(), 3,
                __id3, userId, 0, null, 0, null, 0, null,
                __ID_videoId, entity.getVideoId(), __ID_watchTime, entity.getWatchTime(), __ID_videoTime,
                entity.getVideoTime(), 0, 0, 0, 0, 0,
                0, 0, 0.0f, 0,
                0.0);
        // Writes the returned id back so the entity carries the id it was stored under.
        entity.setId(__assignedProps);
        return __assignedProps;
    }

}
