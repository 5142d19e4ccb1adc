package thread;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks in order on one background worker, at the given android.os.Process thread priority.
 */
public final class TaskExecutor {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "template-worker");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Task task, int priority) {
        WORKER.execute(() -> {
            Process.setThreadPriority(priority);
            task.run();
        });
    }
}
