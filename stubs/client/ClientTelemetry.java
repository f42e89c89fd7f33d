package client;

import tasks.Task;

/** Stand-in for Play services' telemetry client interface. */
public interface ClientTelemetry {
    Task<Void> sendTelemetry(TelemetryData telemetryData);
}
