/*
 * Drives the success path of the consent flow. After a consent info update succeeds, it loads the
 * form when one is available; once the form loads, it shows it only while consent is still
 * required, passing dismissal to ConsentDismissListener and failures to ConsentFailureHandler.
 * Each step that stops early calls onComplete on the callback, which may be null. The three
 * untyped fields serve two unrelated roles: consent information, activity and callback for the
 * consent callbacks, or scheduler, transport context and event for execute. An instance must
 * therefore only be used in the role its arguments were built for, or the casts throw
 * ClassCastException.
 */
package app.consent;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import android.app.Activity;

import app.callback.ConsentCallback;
import app.lang.Intrinsics;

public final class ConsentFlowHandler implements ConsentInformation.OnConsentInfoUpdateSuccessListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener, SynchronizationGuard.CriticalSection {
    public final Object first;
    public final Object second;
    public final Object third;

    public ConsentFlowHandler(Object object, Object object2, Object object3) {
        this.first = object;
        this.second = object2;
        this.third = object3;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        ConsentInformation consentInformation = (ConsentInformation) first;
        Activity shadowActivity = (Activity) second;
        ConsentCallback consentCallback = (ConsentCallback) third;
        Intrinsics.checkNotNullParameter(consentInformation, "$consentInformation");
        Intrinsics.checkNotNullParameter(shadowActivity, "$this_loadConsentForm");
        Intrinsics.stringPlus(consentInformation.getConsentStatus(), "loadConsentForm: consentStatus: ");
        // Status 2 is REQUIRED in the UMP library. Any other status, such as NOT_REQUIRED or
        // OBTAINED, skips the form and completes at once.
        if (consentInformation.getConsentStatus() == 2) {
            consentForm.show(shadowActivity, new ConsentDismissListener(consentCallback, consentInformation));
        } else if (consentCallback != null) {
            consentCallback.onComplete();
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentInformation consentInformation = (ConsentInformation) first;
        Activity shadowActivity = (Activity) second;
        ConsentCallback consentCallback = (ConsentCallback) third;
        Intrinsics.checkNotNullParameter(shadowActivity, "$this_requestConsentInfoUpdate");
        if (consentInformation.isConsentFormAvailable()) {
            // A new handler carries the same three values into the load step, so the form-load
            // callback sees the same activity and callback.
            UserMessagingPlatform.loadConsentForm(shadowActivity, new ConsentFlowHandler(consentInformation, shadowActivity, consentCallback), new ConsentFailureHandler(consentCallback));
        } else if (consentCallback != null) {
            consentCallback.onComplete();
        }
    }

    @Override
    public final Object execute() {
        return DefaultScheduler.b((DefaultScheduler) first, (TransportContext) second, (EventInternal) third);
    }
}
