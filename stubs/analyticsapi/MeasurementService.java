/*
 * Mirrors TaskExecutor's getters and sendEvent, plus setters and logEvent, which its tasks carry
 * out.
 */
package analyticsapi;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** Stand-in for the measurement SDK's service interface (see analytics.TaskExecutor). */
public interface MeasurementService {
    void setUserId(String userId);

    void setScreenName(String screenName);

    void setDefaultEventParameters(Bundle parameters);

    void logEvent(String origin, String name, Bundle params);

    String getAppInstanceId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getGmpAppId();

    int getMaxUserProperties(String origin);

    List<Bundle> getUserProperties(String origin, String prefix);

    Map<String, Object> getUserPropertyValues(String origin, String prefix, boolean internal);

    long getCurrentTimeMillis();

    void sendEvent(String origin, String name, Bundle params);
}
