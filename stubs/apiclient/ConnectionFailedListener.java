package apiclient;

/** Stand-in for Play services' connection-failed listener (no member is called). */
public interface ConnectionFailedListener {
}
