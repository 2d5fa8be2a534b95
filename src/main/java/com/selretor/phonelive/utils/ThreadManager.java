/*
 * Creates one cached pool on the first request and returns that same pool to every later caller;
 * the lock keeps two first calls from building two pools.
 */
package com.selretor.phonelive.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool for background work.
 */
public class ThreadManager {

    private static ExecutorService threadPool;

    private ThreadManager() {
    }

    public static synchronized ExecutorService getThreadPool() {
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        return threadPool;
    }
}
