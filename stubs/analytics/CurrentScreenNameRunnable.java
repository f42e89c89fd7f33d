/*
 * Answers what SetScreenNameRunnable last stored.
 */
package analytics;

/** Stand-in for the measurement SDK's task: answers screenName (see TaskExecutor). */
public class CurrentScreenNameRunnable implements Runnable {
    private final TaskExecutor service;
    private final ResultHolder holder;

    public CurrentScreenNameRunnable(TaskExecutor service, ResultHolder holder) {
        this.service = service;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.setResult(service.screenName);
    }
}
