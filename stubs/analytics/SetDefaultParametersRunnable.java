/*
 * Replaces rather than merges the parameters, and null gives an empty Bundle.
 */
package analytics;

import android.os.Bundle;

/** Stand-in for the measurement SDK's task: stores the default event parameters (see TaskExecutor). */
public class SetDefaultParametersRunnable implements Runnable {
    private final TaskExecutor service;
    private final Bundle parameters;

    public SetDefaultParametersRunnable(TaskExecutor service, Bundle parameters) {
        this.service = service;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        service.defaultParameters = parameters == null ? new Bundle() : new Bundle(parameters);
    }
}
