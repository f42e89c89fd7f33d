package api;

import android.content.Context;
import android.os.Looper;

import apiclient.ConnectionCallbacks;
import apiclient.ConnectionFailedListener;
import client.ClientSettings;

/** Stand-in for Play services' Api: a named API and the builder of its client. */
public class Api<O> {
    public final String name;
    public final AbstractClientBuilder builder;
    public final ClientKey key;

    public Api(String name, AbstractClientBuilder builder, ClientKey key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }

    public static class ClientKey {
    }

    public interface Client {
    }

    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings settings, Object options,
                                           ConnectionCallbacks callbacks, ConnectionFailedListener failedListener);
    }
}
