package com.isseiaoki.simplecropview.callback;

/** Stand-in for the crop library's load callback: the error of a failed load. */
public interface LoadCallback {
    void onError(Throwable e);
}
