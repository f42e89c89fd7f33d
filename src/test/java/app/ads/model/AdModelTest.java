/*
 * Checks the AutoValue-made ad models: builder defaults, the failure when required properties are
 * missing, and value equality.
 */
package app.ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class AdModelTest {
    @Test
    public void timingAndConfigAreBuiltByAutoValue() {
        AdTiming timing = AdTiming.newBuilder().setRetryCount(3).setLabel("splash").build();
        // timeoutMillis was never set, yet it reads 0.
        assertEquals(0L, timing.timeoutMillis());
        assertEquals(3, timing.retryCount());
        assertEquals("splash", timing.label());
        assertThrows(IllegalStateException.class, () -> AdTiming.newBuilder().build());

        AdConfig config = new AutoValue_AdConfig("tag", "unit", 2, timing, null);
        assertEquals(2, config.maxAds());
        assertEquals(timing, config.timing());
        // The two configs are equal because AutoValue compares property values, not identity.
        assertEquals(config, new AutoValue_AdConfig("tag", "unit", 2, AdTiming.newBuilder().setRetryCount(3).setLabel("splash").build(), null));
    }
}
