/*
 * Only appends to TaskExecutor.events; the default parameters are not merged in.
 */
package analytics;

import android.os.Bundle;

/** Stand-in for the measurement SDK's task: records an event (see TaskExecutor). */
public class LogEventRunnable implements Runnable {
    private final TaskExecutor service;
    private final String origin;
    private final String name;
    private final Bundle params;

    public LogEventRunnable(TaskExecutor service, String origin, String name, Bundle params) {
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        service.sendEvent(origin, name, params);
    }
}
