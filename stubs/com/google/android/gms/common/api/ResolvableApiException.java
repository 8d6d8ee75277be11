/*
 * Stand-in for Google Play services common API (play-services-base), whose clients need the Play
 * services app, which is not here; written for this app's callers.
 * Without Play services there is no resolution to start, so it always fails.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(int statusCode) {
        super(statusCode);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution without Play services");
    }
}
