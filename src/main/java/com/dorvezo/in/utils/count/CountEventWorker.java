package com.dorvezo.in.utils.count;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bb.aa.videocount.VideoCountEventManager;

/**
 * Periodic WorkManager job (enqueued by VideoCountEventManager) that uploads the buffered video
 * exposure / click / watch-time events, so they are sent even when the in-process timer did not
 * get to run.
 */
public class CountEventWorker extends Worker {

    public CountEventWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        VideoCountEventManager.INSTANCE.flushEvents();
        return Result.success();
    }
}
