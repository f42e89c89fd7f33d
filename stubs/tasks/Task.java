package tasks;

/** Stand-in for Play services' Task: the outcome of a call, set once. */
public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    /**
     * A second set overwrites here, whereas Play services' TaskCompletionSource throws
     * IllegalStateException.
     */
    public synchronized void setResult(T value) {
        result = value;
        complete = true;
    }

    public synchronized void setException(Exception e) {
        exception = e;
        complete = true;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }
}
