// Stand-in for com.google.android.gms.common.api.ResultCallback (Google Play services), which no registry
// serves here: told the answer of a PendingResult.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
