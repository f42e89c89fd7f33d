/*
 * A null result and a timeout both return null.
 */
package analytics;

/** Stand-in for the measurement SDK's result holder: a value handed from the worker thread. */
public class ResultHolder {
    private String result;
    private boolean set;

    public synchronized void setResult(String value) {
        result = value;
        set = true;
        notifyAll();
    }

    /** Waits up to ms for the value; null when it has not come. */
    public synchronized String getResult(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!set) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return result;
    }
}
