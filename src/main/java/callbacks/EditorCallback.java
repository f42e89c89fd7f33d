package callbacks;

/** Marks the text colour page's editor. */
public interface EditorCallback {
}
