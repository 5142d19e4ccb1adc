/*
 * Keeps a list of tasks and runs each in order when execute() is called. The list is filled once,
 * in the constructor, with a single PeriodicTask only when the app is in its main process, so in
 * other processes execute() does nothing.
 */
package com.ralnevan.insight.task;

import android.content.Context;
import android.os.Handler;

import app.shared.utils.AppUtils;
import com.ralnevan.insight.util.Log2;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleTaskManager {

    private List<Task> tasks = new ArrayList<Task>(3);

    public void execute() {
        Log2.log("[ScheduleTaskManager] execute, task size=" + tasks.size());
        for (Task task : tasks) {
            try {
                task.execute();
            } catch (Throwable e) {
                // a failing task must not stop the others
            }
        }
    }

    private ScheduleTaskManager(Handler handler, Context context) {

        if (AppUtils.isMainProcess(context)) {
            tasks.add(new PeriodicTask(handler, 0L, 15_000L));
        }
    }

    /**
     * Each call builds a new manager with its own task list.
     */
    public static ScheduleTaskManager create(Handler handler, Context context) {
        return new ScheduleTaskManager(handler, context);
    }
}
