/*
 * Client that sends telemetry data to a remote service. The static API bundles a name, the
 * ClientTelemetryFactory that builds the connection client, and a client key, and the constructor
 * registers this client with that API.
 */
package app.telemetry;

import android.content.Context;

import api.Api;
import api.BaseClient;

import apiclient.TaskApiCall;

import calls.ClientTelemetryApiRemoteCall;

import client.ClientTelemetry;
import client.TelemetryData;
import client.TelemetryOptions;

import feature.Feature;

import featurelists.TelemetryFeatures;

import tasks.Task;

public final class ClientTelemetryApi extends BaseClient<TelemetryOptions> implements ClientTelemetry {
    public ClientTelemetryApi(Context context, TelemetryOptions telemetryOptions) {
        super(context, API, telemetryOptions, Options.DEFAULT_OPTIONS);
    }

    public final Task<Void> sendTelemetry(final TelemetryData telemetryData) {
        // The call declares TelemetryFeatures.BASE as required, turns off automatic resolution of
        // missing features, and carries telemetryData in the remote call passed to doWrite.
        TaskApiCall.Builder builder = new TaskApiCall.Builder<>();
        builder.features = new Feature[]{TelemetryFeatures.BASE};
        builder.autoResolveMissingFeatures = false;
        builder.remoteCall = new ClientTelemetryApiRemoteCall(telemetryData);
        return doWrite(2, builder.build());
    }

    public static final Api<TelemetryOptions> API;
    static
    {

        Api.ClientKey clientKey = new Api.ClientKey();

        ClientTelemetryFactory clientTelemetryFactory =  new ClientTelemetryFactory();

        API = new Api<>("ClientTelemetry.API", clientTelemetryFactory, clientKey);
    }
}
