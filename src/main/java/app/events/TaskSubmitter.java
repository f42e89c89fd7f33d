/*
 * Wraps an event name, a package name and an id in an EventTask and runs it on the executor held
 * by the given TaskExecutor. A null TaskExecutor throws only when submitEvent is called.
 */
package app.events;

import tasks.EventTask;
import analytics.TaskExecutor;

import androidx.annotation.NonNull;

import java.util.Objects;

public class TaskSubmitter {
    public final TaskExecutor executor;

    public void submitEvent(@NonNull String event, @NonNull String packageName, @NonNull Object id) {
        TaskExecutor taskExecutor = this.executor;
        Objects.requireNonNull(taskExecutor);
        EventTask eventTask = new EventTask(taskExecutor, event, packageName, id, true);
        taskExecutor.executor.execute(eventTask);
    }

    public TaskSubmitter(TaskExecutor taskExecutor) {
        this.executor = taskExecutor;
    }
}
