/*
 * Two-button dialog. Either choice writes the APP_RATE flag to the default shared preferences and
 * then finishes the host activity; the rate choice opens the store page first.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.DialogFragment;

import app.res.StringResources;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

/**
 * Asked once, on leaving the main page: rate the app in the store, or just exit. Either answer
 * marks it asked ("APP_RATE"), so the next exit goes on without it.
 */
public class RateDialog extends DialogFragment {
    public static final String TAG = "RateDialog";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(StringResources.rate_for_us)
                .setMessage(StringResources.rate_hint)
                .setPositiveButton(StringResources.rate_and_exit, (d, which) -> {
                    // The flag is written before leaving; apply() saves it in the background, so
                    // the finish right after doesn't wait for the write.
                    markAsked();
                    PromotionFunctionManager.openMarketPage(requireActivity());
                    // finish comes after openMarketPage, so the store page starts from an activity
                    // that is still running.
                    requireActivity().finish();
                })
                .setNegativeButton(StringResources.sure_exit, (d, which) -> {
                    markAsked();
                    requireActivity().finish();
                })
                .create();
    }

    private void markAsked() {
        // Only the two buttons call this, so closing the dialog another way, e.g. with back,
        // writes nothing and the dialog can appear again.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("APP_RATE", true).apply();
    }
}
