package client;

/** Stand-in for Play services' ClientSettings (no member is read). */
public class ClientSettings {
}
