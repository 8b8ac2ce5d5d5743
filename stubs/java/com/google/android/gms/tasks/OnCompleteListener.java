// Stand-in for com.google.android.gms.tasks.OnCompleteListener (Google Play services tasks), which no
// registry serves here: told when a Task is complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
