/*
 * Stand-in for the tasks of Google Play services (play-services-tasks), whose location clients
 * need the Play services app, which is not here; written for this app's callers.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
