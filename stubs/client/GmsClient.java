package client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.Api;
import apiclient.ConnectionCallbacks;
import apiclient.ConnectionFailedListener;
import feature.Feature;

/**
 * Stand-in for Play services' GmsClient: connecting finds the service binder that PlayServices (the
 * stand-in for the Play services app) offers for the start action, and wraps it.
 */
public abstract class GmsClient implements Api.Client {
    public final Context context;
    public final int serviceId;
    private IInterface service;
    private PlayServices.ServiceBinder binder;

    public GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings,
                     ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        this.context = context;
        this.serviceId = serviceId;
    }

    public abstract int getMinApkVersion();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract Feature[] getRequiredFeatures();

    public abstract Bundle buildExtraArgs();

    public void connect() {
        // This binds at once on the calling thread, whereas Play services' client binds
        // asynchronously and reports through the connection callbacks, which this stub drops.
        binder = PlayServices.bind(getStartServiceAction(), getServiceDescriptor(), buildExtraArgs());
        service = createServiceInterface(binder);
    }

    public IInterface getService() {
        return service;
    }

    public boolean hasFeature(Feature feature) {
        for (Feature offered : binder.features) {
            if (offered.name.equals(feature.name) && offered.version >= feature.version) {
                return true;
            }
        }
        return false;
    }
}
