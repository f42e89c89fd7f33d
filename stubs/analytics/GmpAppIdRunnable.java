/*
 * Answers TaskExecutor's fixed default unless reassigned.
 */
package analytics;

/** Stand-in for the measurement SDK's task: answers gmpAppId (see TaskExecutor). */
public class GmpAppIdRunnable implements Runnable {
    private final TaskExecutor service;
    private final ResultHolder holder;

    public GmpAppIdRunnable(TaskExecutor service, ResultHolder holder) {
        this.service = service;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.setResult(service.gmpAppId);
    }
}
