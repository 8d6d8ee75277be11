/*
 * Stand-in for the tasks of Google Play services (play-services-tasks), whose location clients
 * need the Play services app, which is not here; written for this app's callers.
 * Makes the completed tasks that the other stand-ins return.
 */
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }
}
