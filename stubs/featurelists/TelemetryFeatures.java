package featurelists;

import feature.Feature;

/** Stand-in for Play services' telemetry feature list. */
public final class TelemetryFeatures {
    public static final Feature BASE = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] ALL = {BASE};

    private TelemetryFeatures() {
    }
}
