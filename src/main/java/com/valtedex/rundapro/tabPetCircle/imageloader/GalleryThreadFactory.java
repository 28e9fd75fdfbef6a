/*
 * Names each thread it creates "GalleryAsyncTask #n", where n starts at 1 and comes from an atomic
 * counter, so threads made at the same time still get distinct numbers.
 */
package com.valtedex.rundapro.tabPetCircle.imageloader;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class GalleryThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "GalleryAsyncTask #" + threadCount.getAndIncrement());
    }

}
