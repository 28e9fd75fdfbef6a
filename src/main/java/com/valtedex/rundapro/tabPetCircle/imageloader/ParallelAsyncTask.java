/*
 * AsyncTask subclass that can run on its own shared thread pool instead of the default executor.
 * executeOnThreadPool creates the pool on first use and hands the task to it, so all subclasses
 * share one executor, one bounded queue and the gallery thread names.
 */
package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.annotation.TargetApi;
import android.os.AsyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * AsyncTask that uses a pool of threads.
 */
public abstract  class ParallelAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * With 4 cores this gives 5 core threads and at most 7, and threads beyond the core count exit
     * after 10 idle seconds.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT + 3;
    private static final int KEEP_ALIVE_SECONDS = 10;

    /**
     * ThreadPoolExecutor adds threads beyond the core count only when this queue of 1024 is full.
     */
    private static final BlockingQueue<Runnable> poolQueue =
            new LinkedBlockingQueue<Runnable>(1024);
    public static Executor executor = null;

      private static final ThreadFactory threadFactory = new GalleryThreadFactory();

    @TargetApi(11)
    public void executeOnThreadPool(Params... params) {
        if (executor == null) initThreadPool();
        super.executeOnExecutor(executor, params);
    }

    public static void initThreadPool() {
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                poolQueue, threadFactory);
    }

}
