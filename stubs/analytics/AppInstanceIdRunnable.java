/*
 * Hands over whatever the field holds when the task runs.
 */
package analytics;

/** Stand-in for the measurement SDK's task: answers appInstanceId (see TaskExecutor). */
public class AppInstanceIdRunnable implements Runnable {
    private final TaskExecutor service;
    private final ResultHolder holder;

    public AppInstanceIdRunnable(TaskExecutor service, ResultHolder holder) {
        this.service = service;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.setResult(service.appInstanceId);
    }
}
