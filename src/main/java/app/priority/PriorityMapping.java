package app.priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

/**
 * Static mapping between Priority values and their int codes.
 */
public final class PriorityMapping {


    /**
     * Reverse table, filled from priorityToValue in the static block; every code there must be
     * unique or a later entry overwrites an earlier one here.
     */
    public static SparseArray<Priority> valueToPriority = new SparseArray<>();
    public static HashMap<Priority, Integer> priorityToValue = new HashMap<>();

    static {
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        // HashMap key order is unspecified; SparseArray.append still keeps keys sorted when they
        // arrive out of order.
        for (Priority priority : priorityToValue.keySet()) {
            valueToPriority.append(priorityToValue.get(priority), priority);
        }
    }

    /**
     * Converts a Priority instance to its int code.
     * @param priority a Priority instance.
     * @return the int code of the priority.
     */

    public static int getValue(@NonNull final Priority priority) {
        // Only the three Priority values put above are mapped; any other value throws.
        Integer priorityValue = priorityToValue.get(priority);
        if (priorityValue == null) {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value "
                            + priority);
        }
        return priorityValue;
    }

    /**
     * Converts an int code back to its Priority.
     * @param value int value of a Priority.
     * @return a Priority object corresponding to a value.
     */
    @NonNull
    public static Priority fromValue(final int value) {
        // Codes other than 0, 1 and 2 throw.
        Priority priority = valueToPriority.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }
}
