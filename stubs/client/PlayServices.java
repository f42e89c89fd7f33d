package client;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import feature.Feature;
import featurelists.TelemetryFeatures;

/**
 * Stand-in for the Play services app: one in-process service binder that offers the telemetry
 * features and keeps every TelemetryData it receives.
 */
public final class PlayServices {
    /**
     * One binder inside this process, where the real service lives in the separate Play services
     * app.
     */
    public static final ServiceBinder binder = new ServiceBinder();

    private PlayServices() {
    }

    static ServiceBinder bind(String action, String descriptor, Bundle extraArgs) {
        binder.descriptor = descriptor;
        binder.extraArgs = extraArgs;
        return binder;
    }

    public static class ServiceBinder extends Binder {
        public Feature[] features = TelemetryFeatures.ALL;
        public String descriptor;
        public Bundle extraArgs;
        public final List<TelemetryData> received = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(descriptor);
            received.add(TelemetryData.readFromParcel(data));
            return true;
        }
    }
}
