package host;

/** Marks the shadow page's editor. */
public interface EditorHost {
}
