package tasks;

import android.os.Bundle;

import analytics.TaskExecutor;

/** Stand-in for the measurement SDK's event task: hands one event to the service. */
public class EventTask implements Runnable {
    private final TaskExecutor service;
    private final String event;
    private final String packageName;
    private final Object id;
    private final boolean fromApp;

    public EventTask(TaskExecutor service, String event, String packageName, Object id, boolean fromApp) {
        this.service = service;
        this.event = event;
        this.packageName = packageName;
        this.id = id;
        this.fromApp = fromApp;
    }

    @Override
    public void run() {
        Bundle params = new Bundle();
        params.putString("id", String.valueOf(id));
        params.putBoolean("app", fromApp);
        service.sendEvent(packageName, event, params);
    }
}
