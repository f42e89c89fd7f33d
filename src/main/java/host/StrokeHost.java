package host;

/** Marks the stroke page's editor. */
public interface StrokeHost {
}
