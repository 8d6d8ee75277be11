/*
 * Stand-in for Google Play services common API (play-services-base), whose clients need the Play
 * services app, which is not here; written for this app's callers.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super("status code " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
