package host;

/** Marks the spacing page's editor. */
public interface SpacingHost {
}
