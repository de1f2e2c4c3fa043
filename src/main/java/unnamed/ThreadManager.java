/*
 * Keeps one single-thread executor per name in a static map; it is created on the first post and
 * never removed. Tasks posted under one name therefore run in post order on one daemon thread
 * named after it. post is synchronized, so two first posts of the same name cannot create two
 * executors.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks posted under one name one after another, on one worker thread of that name.
 */
public final class ThreadManager {
    private static final Map<String, ExecutorService> workers = new HashMap<String, ExecutorService>();

    public static synchronized void post(final String name, final Runnable task, final int priority) {
        ExecutorService worker = workers.get(name);
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, name);
                    // A daemon thread, so idle workers don't keep the JVM from exiting.
                    thread.setDaemon(true);
                    return thread;
                }
            });
            workers.put(name, worker);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Each task sets the priority of the shared thread, so a later task's value
                // replaces an earlier one's. Values outside 1 to 10 make setPriority throw before
                // the task runs.
                Thread.currentThread().setPriority(priority);
                task.run();
            }
        });
    }
}
