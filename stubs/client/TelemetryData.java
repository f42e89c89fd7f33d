package client;

import android.os.Parcel;

/** Stand-in for Play services' TelemetryData: a version and its log lines, sent as a Parcel. */
public class TelemetryData {
    public final int version;
    public final String[] lines;

    public TelemetryData(int version, String... lines) {
        this.version = version;
        this.lines = lines;
    }

    public void writeToParcel(Parcel out) {
        out.writeInt(version);
        out.writeStringArray(lines);
    }

    public static TelemetryData readFromParcel(Parcel in) {
        int version = in.readInt();
        return new TelemetryData(version, in.createStringArray());
    }
}
