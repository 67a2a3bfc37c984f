/*
 * Runs submitted download tasks on a fixed thread pool, with five threads unless a count is given.
 */
package com.dornemex.ats.fileloader.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServiceTaskExecutor extends TaskExecutor {

    private ExecutorService executor;

    public ServiceTaskExecutor() {
        this(5);
    }

    public ServiceTaskExecutor(int count) {
        executor = Executors.newFixedThreadPool(count);
    }

    @Override
    public void submit(DownloadTask task) {
        executor.submit(task);
    }

}
