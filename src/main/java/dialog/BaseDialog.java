/*
 * Plain dialog wrapper: the constructor builds a titleless window around one white vertical
 * container and installs the dismiss listener, show and dismiss drive the window, and
 * startListening and stopListening bracket the time it is shown for subclasses.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Base of the app's dialogs: a window holding one vertical container that subclasses fill with
 * their views. When it is dismissed, its listener (if any) hears that the dialog is done.
 */
public class BaseDialog {
    public final Activity activity;
    public final LayoutInflater inflater;
    public final Dialog dialog;
    public final LinearLayout container;
    public Listener readyCallback;

    public BaseDialog(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.dialog = new Dialog(activity);
        // requestWindowFeature has to come before setContentView; Android throws if it is called
        // later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        // Width fills the window and height wraps the content, so the dialog grows with what
        // subclasses add.
        dialog.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            // The transparent window background removes the default dialog frame, leaving the
            // container's white as the visible surface.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Runs on any dismissal, by code, back key or touch outside, so stopListening follows
        // every shown period.
        dialog.setOnDismissListener(d -> {
            stopListening();
            if (readyCallback != null) {
                readyCallback.onCompleted();
            }
        });
    }

    /** A view the dialog's layout must have; a missing one is a broken layout. */
    public static View requireView(int id, View root) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    public void show() {
        // A finishing activity gets no dialog, and startListening is then skipped as well.
        if (!activity.isFinishing()) {
            dialog.show();
            startListening();
        }
    }

    /** Called when the dialog shows: a dialog that follows a setting starts listening here. */
    public void startListening() {
    }

    /** Called when the dialog is dismissed. */
    public void stopListening() {
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Abstract only to be subclassed; onCompleted does nothing by default.
     */
    public abstract static class Listener {
        public void onCompleted() {
        }
    }
}
