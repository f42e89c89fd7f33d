package listeners;

/** Stand-in for the Firebase common library's data-collection listener (no member is called). */
public interface CollectionListener {
}
