/*
 * Handles both failure points of the consent flow, updating the consent information and loading
 * the form, by ending the flow through the same callback. Neither handler retries. Each reads the
 * error and then calls onComplete when a callback was supplied, so the caller moves on just as it
 * does after a successful flow.
 */
package app.consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.callback.ConsentCallback;

public final class ConsentFailureHandler implements ConsentInformation.OnConsentInfoUpdateFailureListener, UserMessagingPlatform.OnConsentFormLoadFailureListener {

    public final ConsentCallback callback;

    public ConsentFailureHandler(ConsentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        ConsentCallback consentCallback = this.callback;
        formError.getErrorCode();
        formError.getMessage();
        if (consentCallback != null) {
            consentCallback.onComplete();
        }
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ConsentCallback consentCallback = this.callback;
        formError.getErrorCode();
        formError.getMessage();
        if (consentCallback != null) {
            consentCallback.onComplete();
        }
    }
}
