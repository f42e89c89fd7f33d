package apiclient;

/** Stand-in for Play services' connection callbacks (no member is called). */
public interface ConnectionCallbacks {
}
