package apiclient;

import api.Api;
import feature.Feature;
import tasks.Task;

/** Stand-in for Play services' TaskApiCall: the features a call needs and the call itself. */
public class TaskApiCall<A extends Api.Client, R> {
    /** Runs the call against the connected client and completes the task. */
    public interface RemoteCall<A, R> {
        void accept(A client, Task<R> task) throws Exception;
    }

    public final Feature[] features;
    public final boolean autoResolveMissingFeatures;
    public final RemoteCall<A, R> remoteCall;

    private TaskApiCall(Builder<A, R> builder) {
        features = builder.features;
        autoResolveMissingFeatures = builder.autoResolveMissingFeatures;
        remoteCall = builder.remoteCall;
    }

    public static class Builder<A extends Api.Client, R> {
        public Feature[] features;
        public boolean autoResolveMissingFeatures = true;
        public RemoteCall<A, R> remoteCall;

        /**
         * This build() accepts a builder whose remoteCall was never set, while Play services'
         * builder rejects a missing remote call.
         */
        public TaskApiCall<A, R> build() {
            return new TaskApiCall<>(this);
        }
    }
}
