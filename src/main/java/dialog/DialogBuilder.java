/*
 * Two-button message dialog built in code on top of BaseDialog: a text view and a right-aligned
 * button row go into the container, and the binding exposes them so callers set the message text
 * and button labels.
 */
package dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

/**
 * A message with two buttons: the left one runs okListener, the right one cancelListener; both
 * close the dialog.
 */
public final class DialogBuilder extends BaseDialog {
    public final Activity context;
    public final Binding binding;
    public View.OnClickListener okListener;
    public View.OnClickListener cancelListener;

    public static final class Binding {
        public final FontScaleTextView messageText;
        public final Button leftButton;
        public final Button rightButton;

        Binding(FontScaleTextView messageText, Button leftButton, Button rightButton) {
            this.messageText = messageText;
            this.leftButton = leftButton;
            this.rightButton = rightButton;
        }
    }

    public DialogBuilder(Activity activity) {
        super(activity);
        context = activity;
        // 24 dp in pixels; at density 2.0 that is 48 px on three sides and 24 px at the bottom.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding, padding, padding / 2);
        FontScaleTextView message = new FontScaleTextView(activity);
        // setTextSize with a plain number uses sp units.
        message.setTextSize(16);
        container.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        // Gravity.END moves both buttons to the end side of the row, left before right.
        buttons.setGravity(Gravity.END);
        Button left = new Button(activity);
        Button right = new Button(activity);
        buttons.addView(left);
        buttons.addView(right);
        container.addView(buttons);
        binding = new Binding(message, left, right);
        // The listeners are read when clicked, so they may be set after construction; dismiss is
        // called before the listener runs.
        left.setOnClickListener(v -> {
            dismiss();
            if (okListener != null) {
                okListener.onClick(v);
            }
        });
        right.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }

    public void setLeftText(int textRes) {
        binding.leftButton.setText(textRes);
    }

    public void setRightText(int textRes) {
        binding.rightButton.setText(textRes);
    }
}
