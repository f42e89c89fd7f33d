/*
 * Connection client for the telemetry service. It supplies the service descriptor and start action
 * used to reach the service, a minimum APK version value, the required features, and extra
 * connection arguments built from its TelemetryOptions. createServiceInterface turns the returned
 * binder into the interface this client calls.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apiclient.ConnectionCallbacks;
import apiclient.ConnectionFailedListener;

import client.ClientSettings;
import client.GmsClient;
import client.TelemetryOptions;

import feature.Feature;

import featurelists.TelemetryFeatures;

import java.util.Objects;

public final class ClientTelemetryService extends GmsClient {

    public final TelemetryOptions options;
    public ClientTelemetryService(Context context, Looper looper, ClientSettings clientSettings,
                                   TelemetryOptions options, ConnectionCallbacks connectionCallbacks,
                                   ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203390000;
    }

    @NonNull
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @NonNull
    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Nullable
    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }

        // When the binder lives in this process, queryLocalInterface returns the local object,
        // which is used directly if it has the right type; otherwise a
        // ClientTelemetryServiceInterface proxy wraps the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof ClientTelemetryServiceInterface) {
            return (ClientTelemetryServiceInterface) queryLocalInterface;
        }
        return new ClientTelemetryServiceInterface(iBinder);
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return TelemetryFeatures.ALL;
    }

    @Override
    public final Bundle buildExtraArgs() {
        TelemetryOptions telemetryOptions = options;
        // options is final and comes from the constructor, so a null there shows up here as a
        // NullPointerException.
        Objects.requireNonNull(telemetryOptions);
        Bundle bundle = new Bundle();
        // The bundle carries an "api" entry only when options.api is set; otherwise it is returned
        // empty.
        String api = telemetryOptions.api;
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }
}
