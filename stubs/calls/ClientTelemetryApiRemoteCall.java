package calls;

import apiclient.TaskApiCall;
import app.telemetry.ClientTelemetryServiceInterface;
import client.GmsClient;
import client.TelemetryData;
import tasks.Task;

/** Stand-in for Play services' telemetry remote call: logs the data through the service. */
public class ClientTelemetryApiRemoteCall implements TaskApiCall.RemoteCall<GmsClient, Void> {
    private final TelemetryData telemetryData;

    public ClientTelemetryApiRemoteCall(TelemetryData telemetryData) {
        this.telemetryData = telemetryData;
    }

    @Override
    public void accept(GmsClient client, Task<Void> task) throws Exception {
        ((ClientTelemetryServiceInterface) client.getService()).log(telemetryData);
        task.setResult(null);
    }
}
