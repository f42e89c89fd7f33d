/*
 * AutoValue value type holding one ad slot's settings; every accessor except the primitive maxAds
 * may return null.
 */
package app.ads.model;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AdConfig {
    @Nullable
    public abstract String tag();

    @Nullable
    public abstract String adUnitId();

    public abstract int maxAds();

    @Nullable
    public abstract AdTiming timing();

    @Nullable
    public abstract String placement();
}
