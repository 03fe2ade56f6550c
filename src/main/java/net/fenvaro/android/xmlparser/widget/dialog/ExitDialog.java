/*
 * Builds the exit confirmation: exit finishes the host activity and cancel just closes the dialog.
 * The helper's shared ad container becomes the dialog body when it is free.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import app.res.StringResources;

/** Asks before leaving the app, showing the ad the helper keeps for the exit, if it has one. */
public class ExitDialog extends DialogFragment {
    public static final String TAG = "ExitDialog";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment isn't attached; the positive button finishes that
        // activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setMessage(StringResources.w_common_exit_app_comfirm)
                .setPositiveButton(StringResources.w_common_exit, (d, which) -> requireActivity().finish())
                .setNegativeButton(StringResources.w_common_cancel, null);
        ViewGroup adContainer = AdsHelper.Companion.getInstance(requireContext()).adContainer;
        // A view can have only one parent, so the container is used only when unattached; adding
        // an attached view throws IllegalStateException.
        if (adContainer != null && adContainer.getParent() == null) {
            builder.setView(adContainer);
        }
        return builder.create();
    }
}
