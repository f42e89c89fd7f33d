/*
 * Has no pixel-size lookup, only raw width and height.
 */
package admob;

/** Stand-in for the ads SDK's AdSize (see AdNetwork): SMART_BANNER is the full-width size, INVALID none. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize INVALID = new AdSize(0, 0);
    public final int width;
    public final int height;
    public boolean d;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
