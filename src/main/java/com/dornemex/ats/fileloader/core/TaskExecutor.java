/*
 * Abstract hook for scheduling download tasks; each subclass decides which threads run them.
 */
package com.dornemex.ats.fileloader.core;

public abstract class TaskExecutor {
    public abstract void submit(DownloadTask task);
}
