/*
 * Implements MeasurementService by delegating to a TaskExecutor in two ways. The setters and
 * logEvent wrap their arguments in a runnable, hand it to the executor and return nothing. The
 * four string getters post a runnable that fills a fresh ResultHolder, then block on getResult
 * with a bound. The remaining methods call the TaskExecutor directly.
 */
package app.measurement;

import analytics.AppInstanceIdRunnable;
import analytics.CurrentScreenClassRunnable;
import analytics.CurrentScreenNameRunnable;
import analytics.GmpAppIdRunnable;
import analytics.LogEventRunnable;
import analytics.ResultHolder;
import analytics.SetDefaultParametersRunnable;
import analytics.SetScreenNameRunnable;
import analytics.SetUserIdRunnable;
import analytics.TaskExecutor;

import android.os.Bundle;

import androidx.annotation.Nullable;

import analyticsapi.MeasurementService;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MeasurementServiceWrapper implements MeasurementService {
    /**
     * This is set once in the constructor and shared by every call. Each queued method checks it
     * for null first, so a null here fails on the first such call rather than at construction.
     */
    public final TaskExecutor service;

    public MeasurementServiceWrapper(TaskExecutor service){
        this.service = service;
    }

    @Override
    public final void setUserId(String userId){
        // All four fire-and-forget methods follow this pattern: the arguments are captured in a
        // runnable that taskExecutor.executor runs, and no result comes back to the caller.
        TaskExecutor taskExecutor = service;
        Objects.requireNonNull(taskExecutor);
        SetUserIdRunnable runnable = new SetUserIdRunnable(taskExecutor, userId);
        taskExecutor.executor.execute(runnable);
    }
    @Override
    public final void setScreenName(String screenName){
        TaskExecutor taskExecutor = service;
        Objects.requireNonNull(taskExecutor);
        SetScreenNameRunnable runnable = new SetScreenNameRunnable(taskExecutor, screenName);
        taskExecutor.executor.execute(runnable);
    }

    @Override
    public final void setDefaultEventParameters(Bundle defaultEventParameters){
        TaskExecutor taskExecutor = service;
        Objects.requireNonNull(taskExecutor);
        SetDefaultParametersRunnable runnable = new SetDefaultParametersRunnable(taskExecutor, defaultEventParameters);
        taskExecutor.executor.execute(runnable);
    }

    @Override
    public final void logEvent(String origin, @Nullable String name, @Nullable Bundle params){
        TaskExecutor taskExecutor = service;
        Objects.requireNonNull(taskExecutor);
        LogEventRunnable runnable = new LogEventRunnable(taskExecutor, origin, name, params);
        taskExecutor.executor.execute(runnable);
    }

    @Nullable
    @Override
    public final String getAppInstanceId()
    {
        TaskExecutor taskExecutor = service;
        Objects.requireNonNull(taskExecutor);
        // A new ResultHolder per call keeps concurrent getters from sharing a result slot; the
        // runnable fills it and getResult waits for it.
        ResultHolder resultHolder = new ResultHolder();
        AppInstanceIdRunnable runnable = new AppInstanceIdRunnable(taskExecutor, resultHolder);
        taskExecutor.executor.execute(runnable);
        // This getter passes a wait bound of 50, a tenth of the 500 that the other three getters
        // use.
        return resultHolder.getResult(50L);
    }

    @Nullable
    @Override
    public final String getCurrentScreenName()
    {

        TaskExecutor taskExecutor = service;
        Objects.requireNonNull(taskExecutor);
        ResultHolder resultHolder = new ResultHolder();
        CurrentScreenNameRunnable runnable = new CurrentScreenNameRunnable(taskExecutor, resultHolder);
        taskExecutor.executor.execute(runnable);
        // Same post-then-wait flow as getAppInstanceId, with a bound of 500.
        return resultHolder.getResult(500L);
    }
    @Nullable
    @Override
    public final String getCurrentScreenClass()
    {
        TaskExecutor taskExecutor = service;
        Objects.requireNonNull(taskExecutor);
        ResultHolder resultHolder = new ResultHolder();
        CurrentScreenClassRunnable runnable = new CurrentScreenClassRunnable(taskExecutor, resultHolder);
        taskExecutor.executor.execute(runnable);
        return resultHolder.getResult(500L);
    }

    @Nullable
    @Override
    public final String getGmpAppId()
    {
        TaskExecutor taskExecutor = this.service;
        Objects.requireNonNull(taskExecutor);
        ResultHolder resultHolder = new ResultHolder();
        GmpAppIdRunnable runnable = new GmpAppIdRunnable(taskExecutor, resultHolder);
        taskExecutor.executor.execute(runnable);
        return resultHolder.getResult(500L);
    }


    /**
     * These five pass straight through to the TaskExecutor with no executor hop, so the call into
     * it runs on the calling thread.
     */
    @Override
    public final int getMaxUserProperties(String name)
    {
        return service.getMaxUserProperties(name);
    }

    @Override
    public final List<Bundle> getUserProperties(@Nullable String origin, @Nullable String prefix)
    {
        return service.getUserProperties(origin, prefix);
    }

    @Override
    public final Map<String, Object> getUserPropertyValues(@Nullable String origin, @Nullable String prefix, boolean internal)
    {
        return service.getUserPropertyValues(origin, prefix, internal);
    }

    @Override
    public final long getCurrentTimeMillis()
    {
        return service.getCurrentTimeMillis();
    }

    @Override
    public final void sendEvent(String origin, String name, Bundle params)
    {
        service.sendEvent(origin, name, params);
    }
}
