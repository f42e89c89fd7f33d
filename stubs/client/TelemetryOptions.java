package client;

/** Stand-in for Play services' telemetry options: the name of the calling API. */
public class TelemetryOptions {
    public final String api;

    public TelemetryOptions(String api) {
        this.api = api;
    }
}
