/*
 * Builder holds nothing, and the request ignores it.
 */
package admob;

/** Stand-in for the ads SDK's AdRequest (see AdNetwork). */
public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
