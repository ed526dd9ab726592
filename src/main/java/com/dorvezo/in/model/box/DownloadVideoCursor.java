/*
 * ObjectBox cursor that writes DownloadVideo entities into the store. Its property ids come from
 * DownloadVideo_, and its Factory lets the store create one cursor per transaction. put spreads
 * the fields across two native collect calls and stores the returned id back on the entity.
 */
package com.dorvezo.in.model.box;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class DownloadVideoCursor extends Cursor<DownloadVideo> {

    /**
     * Read from the DownloadVideo_ properties when the class loads, so these always match the ids
     * declared there.
     */
    public static final int __ID_videoId = DownloadVideo_.videoId.id;
    public static final int __ID_videoName = DownloadVideo_.videoName.id;
    public static final int __ID_videoSource = DownloadVideo_.videoSource.id;
    public static final int __ID_videoCover = DownloadVideo_.videoCover.id;
    public static final int __ID_fileName = DownloadVideo_.fileName.id;
    public static final int __ID_downloadUrl = DownloadVideo_.downloadUrl.id;

    @Internal
    public static final class Factory implements CursorFactory<DownloadVideo> {
        @Override
        public Cursor<DownloadVideo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DownloadVideoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public static final DownloadVideo_.DownloadVideoIdGetter ID_GETTER = DownloadVideo_.__ID_GETTER;

    public DownloadVideoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadVideo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DownloadVideo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(DownloadVideo entity) {
        String videoName = entity.getVideoName();
        // A null string is passed with property id 0. That marks the slot as unused, so the
        // property is not written.
        int __id3 = videoName != null ? __ID_videoName : 0;
        String videoSource = entity.getVideoSource();
        int __id4 = videoSource != null ? __ID_videoSource : 0;
        String videoCover = entity.getVideoCover();
        int __id5 = videoCover != null ? __ID_videoCover : 0;
        String fileName = entity.getFileName();
        int __id6 = fileName != null ? __ID_fileName : 0;

        // First of the two calls, with key 0 and flag 1. It carries four of the five strings;
        // downloadUrl goes in the second call.
        collect400000(cursor, 0, 1, __id3, videoName, __id4,
                videoSource, __id5, videoCover, __id6, fileName);

        String downloadUrl = entity.getDownloadUrl();
        int __id7 = downloadUrl != null ? __ID_downloadUrl : 0;

        // Second call, with the entity id and flag 2. It carries downloadUrl and videoId, and zero
        // ids mark the unused slots. It returns the id the entity is stored under.
        long __assignedProps = collect313311(cursor, entity.getId(), 2,
                __id7, downloadUrl, 0, null, 0, null, 0, null,
                __ID_videoId, entity.getVideoId(),
                0, 0L, 0, 0L, 0, 0,
                0, 0, 0, 0, 0, 0.0F, 0,
                0.0);
        // Writes the id back so the entity holds the id it was stored under.
        entity.setId(__assignedProps);
        return __assignedProps;
    }

}
