// Stand-in for com.google.android.gms.common.api.Result (Google Play services), which no registry serves
// here: the answer of a PendingResult, with its Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
