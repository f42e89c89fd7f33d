/*
 * Stores the id as given, including null.
 */
package analytics;

/** Stand-in for the measurement SDK's task: stores the user id (see TaskExecutor). */
public class SetUserIdRunnable implements Runnable {
    private final TaskExecutor service;
    private final String userId;

    public SetUserIdRunnable(TaskExecutor service, String userId) {
        this.service = service;
        this.userId = userId;
    }

    @Override
    public void run() {
        service.userId = userId;
    }
}
