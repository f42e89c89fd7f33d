/*
 * Immutable timing settings for an ad request, created through the AutoValue builder that
 * newBuilder returns with the timeout preset to zero milliseconds.
 */
package app.ads.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AdTiming {
    @NonNull
    public static Builder newBuilder() {
        // Only the timeout is preset: AutoValue's build() throws unless setRetryCount was called,
        // while label may stay null.
        return new AutoValue_AdTiming.Builder().setTimeoutMillis(0L);
    }

    @NonNull
    public abstract long timeoutMillis();

    public abstract int retryCount();

    @Nullable
    public abstract String label();

    @AutoValue.Builder
    public abstract static class Builder {
        @NonNull
        public abstract Builder setTimeoutMillis(long timeoutMillis);

        @NonNull
        public abstract Builder setRetryCount(int retryCount);

        @NonNull
        public abstract Builder setLabel(String label);

        @NonNull
        public abstract AdTiming build();
    }
}
