package callbacks;

/** Stand-in for the crop library's load callback: the error of a failed load. */
public interface ErrorListener {
    void onError(Throwable e);
}
