/*
 * Answers null unless screenClass was assigned directly.
 */
package analytics;

/** Stand-in for the measurement SDK's task: answers screenClass (see TaskExecutor). */
public class CurrentScreenClassRunnable implements Runnable {
    private final TaskExecutor service;
    private final ResultHolder holder;

    public CurrentScreenClassRunnable(TaskExecutor service, ResultHolder holder) {
        this.service = service;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.setResult(service.screenClass);
    }
}
