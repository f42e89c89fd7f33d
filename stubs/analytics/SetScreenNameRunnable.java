/*
 * Sets only screenName and leaves screenClass as it is.
 */
package analytics;

/** Stand-in for the measurement SDK's task: stores the screen name (see TaskExecutor). */
public class SetScreenNameRunnable implements Runnable {
    private final TaskExecutor service;
    private final String screenName;

    public SetScreenNameRunnable(TaskExecutor service, String screenName) {
        this.service = service;
        this.screenName = screenName;
    }

    @Override
    public void run() {
        service.screenName = screenName;
    }
}
