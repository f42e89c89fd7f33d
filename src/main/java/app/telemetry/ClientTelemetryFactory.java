/*
 * Builder held in ClientTelemetryApi.API that creates the ClientTelemetryService connection
 * client.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import api.Api;

import apiclient.ConnectionCallbacks;
import apiclient.ConnectionFailedListener;

import client.ClientSettings;
import client.TelemetryOptions;

public final class ClientTelemetryFactory extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper,
                                        ClientSettings clientSettings, Object options,
                                        ConnectionCallbacks connectionCallbacks,
                                        ConnectionFailedListener connectionFailedListener) {
        // The options object is cast to TelemetryOptions, so any other type throws
        // ClassCastException; the looper, the settings and both connection listeners pass through
        // unchanged.
        TelemetryOptions telemetryOptions = (TelemetryOptions) options;
        return new ClientTelemetryService(context, looper, clientSettings, telemetryOptions, connectionCallbacks, connectionFailedListener);
    }

}
