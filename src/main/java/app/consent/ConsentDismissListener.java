/*
 * Ends the consent flow once the consent form shown by ConsentFlowHandler is closed. Both fields
 * are fixed at construction and read when the form reports its dismissal. The callback may be
 * null, so each path checks it before calling onComplete. An error and a normal close both end in
 * the same onComplete call.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.callback.ConsentCallback;
import app.lang.Intrinsics;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentCallback callback;
    public final ConsentInformation consentInformation;

    public ConsentDismissListener(ConsentCallback consentCallback, ConsentInformation consentInformation) {
        this.callback = consentCallback;
        this.consentInformation = consentInformation;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentCallback consentCallback = this.callback;
        ConsentInformation consentInformation = this.consentInformation;
        Intrinsics.checkNotNullParameter(consentInformation, "$consentInformation");
        // A non-null FormError means the form failed while it was showing. The flow still
        // completes instead of stopping, so the caller is not left waiting on a form that will not
        // return.
        if (formError != null) {
            formError.getErrorCode();
            formError.getMessage();
            if (consentCallback != null) {
                consentCallback.onComplete();
            }
        } else {
            Intrinsics.stringPlus(consentInformation.getConsentStatus(), "dismiss consentForm: consentStatus: ");
            // Without an error, the flow completes whatever the resulting consent status.
            if (consentCallback != null) {
                consentCallback.onComplete();
            }
        }
    }
}
