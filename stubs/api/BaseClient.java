package api;

import android.content.Context;

import apiclient.TaskApiCall;
import client.GmsClient;
import client.ClientSettings;
import feature.Feature;
import tasks.Task;

/** Stand-in for Play services' GoogleApi: builds the API's client, connects it and runs calls. */
public class BaseClient<O> {
    public final Context context;
    public final Api<O> api;
    public final O options;

    public BaseClient(Context context, Api<O> api, O options, Options settings) {
        this.context = context;
        this.api = api;
        this.options = options;
    }

    /** Runs the call on a connected client; a feature the service lacks fails the task. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Task doWrite(int method, TaskApiCall call) {
        Task task = new Task();
        // A new client is built and connected on every call, and the call runs on the calling
        // thread, whereas Play services' GoogleApi runs calls asynchronously over a shared,
        // managed connection.
        GmsClient client = (GmsClient) api.builder.buildClient(context, context.getMainLooper(), new ClientSettings(), options, null, null);
        try {
            client.connect();
            for (Feature feature : call.features) {
                if (!client.hasFeature(feature) && !call.autoResolveMissingFeatures) {
                    throw new UnsupportedOperationException("Missing feature: " + feature.name);
                }
            }
            call.remoteCall.accept(client, task);
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    public static class Options {
        public static final Options DEFAULT_OPTIONS = new Options();
    }
}
