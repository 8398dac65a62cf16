/*
 * Runs one background computation per instance and delivers its result once on the main thread.
 * The worker's call runs doInBackground with worker.params and posts the result from a finally
 * block; the future's done() posts only when the worker never ran. So a task cancelled before it
 * starts still reports, and a task that did start never reports twice. The shared invoked,
 * cancelled and status fields carry state between the pool thread and the main thread.
 */
package com.photo.frame.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A small AsyncTask: the caller sets status and worker.params and hands future to an executor;
 * doInBackground runs there and onPostExecute (or onCancelled) on the main thread.
 */
public abstract class SimpleAsyncTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    /**
     * One static executor, so every task started through it shares the same three pool threads.
     */
    public static final Executor defaultExecutor = new TaskExecutor();
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread posts
     * them.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Volatile because it is written on the main thread after a callback and may be read from
     * other threads.
     */
    public volatile Status status = Status.PENDING;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final AtomicBoolean invoked = new AtomicBoolean();
    public final WorkerRunnable<Params, Result> worker;
    public final FutureTask<Result> future;

    public static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
        public Params[] params;
    }

    /**
     * Runs the tasks on a few daemon threads.
     */
    public static class TaskExecutor implements Executor {
        /**
         * With a fixed pool of three, a fourth task waits in the queue until a thread frees.
         * Daemon threads do not keep the process alive.
         */
        public final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
            Thread thread = new Thread(r, "SimpleAsyncTask");
            thread.setDaemon(true);
            return thread;
        });

        @Override
        public void execute(Runnable runnable) {
            pool.execute(runnable);
        }
    }

    public SimpleAsyncTask() {
        worker = new WorkerRunnable<Params, Result>() {
            @Override
            public Result call() {
                // Set before doInBackground, so done() sees that the worker ran even when
                // doInBackground throws.
                invoked.set(true);
                Result result = null;
                try {
                    result = doInBackground(params);
                } finally {
                    // In finally, a throwing doInBackground still posts, with a null result; the
                    // exception then propagates into the future.
                    postResult(result);
                }
                return result;
            }
        };
        future = new FutureTask<Result>(worker) {
            @Override
            public void done() {
                // A task cancelled before it started still reports once.
                if (!invoked.get()) {
                    Result result = null;
                    try {
                        // On a cancelled future get() throws CancellationException, so result
                        // stays null.
                        result = get();
                    } catch (InterruptedException | ExecutionException | CancellationException e) {
                        // no result
                    }
                    postResult(result);
                }
            }
        };
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    public void onCancelled(Result result) {
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public void postResult(Result result) {
        handler.post(() -> {
            // The flag is read when the runnable runs on the main thread, not when it was posted.
            if (isCancelled()) {
                onCancelled(result);
            } else {
                onPostExecute(result);
            }
            // Set only after the callback, so FINISHED means the callback has already run.
            status = Status.FINISHED;
        });
    }
}
