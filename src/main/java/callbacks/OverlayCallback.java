package callbacks;

/** Marks the overlay page's editor. */
public interface OverlayCallback {
}
