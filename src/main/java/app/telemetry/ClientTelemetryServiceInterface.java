/*
 * A hand-written binder proxy: log writes the interface token and the data into a pooled Parcel
 * and sends it as transaction 1 without waiting for a reply.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import client.TelemetryData;

/** Client side of the telemetry service: sends TelemetryData through the service's binder. */
public class ClientTelemetryServiceInterface implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";
    private final IBinder binder;

    public ClientTelemetryServiceInterface(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public void log(TelemetryData data) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            data.writeToParcel(parcel);
            // FLAG_ONEWAY returns at once and allows no reply, hence the null reply parcel.
            binder.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Returns the pooled Parcel even when writing or transact throws.
            parcel.recycle();
        }
    }
}
