/*
 * A dialog built in steps through its Builder. The constructor inflates one layout, and each
 * button setter reveals one button view in it and wires a ButtonClickListener. create then hands
 * back the dialog for the caller to show. The click listener passes the matching DialogInterface
 * button constant to the caller's listener, so one listener can serve several buttons by switching
 * on which.
 */
package common.kit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torridex.callrecorder.R;

/**
 * A message with up to three buttons, built by {@link Builder}. Positive, negative and cancel
 * buttons sit in one row; primary and secondary buttons, and a single button, take a full row
 * each. Any button click calls its listener (if any) and then dismisses the dialog.
 */
public class PromptDialog extends Dialog {

    private final TextView messageView;

    /**
     * Package-private, so code outside this package gets a dialog only through Builder.
     */
    PromptDialog(Context context) {
        super(context);
        // Must come before setContentView; the platform rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_prompt_dialog);
        messageView = findViewById(R.id.dlg_msg);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    void setButton(int viewId, int textId, DialogInterface.OnClickListener listener, int which) {
        Button button = findViewById(viewId);
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        // Calling the same setter twice keeps only the last text and listener; buttons that are
        // never set keep whatever visibility the layout gives them.
        button.setOnClickListener(new ButtonClickListener(listener, which));
    }

    private class ButtonClickListener implements View.OnClickListener {
        private final DialogInterface.OnClickListener listener;
        private final int which;

        ButtonClickListener(DialogInterface.OnClickListener listener, int which) {
            this.listener = listener;
            this.which = which;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onClick(PromptDialog.this, which);
            }
            // The dialog closes on every click, even with a null listener, so a listener cannot
            // keep it open.
            dismiss();
        }
    }

    public static class Builder {
        private final PromptDialog dialog;

        public Builder(Context context) {
            dialog = new PromptDialog(context);
        }

        /**
         * Takes a string resource id; the String overload below goes through the dialog's own
         * setMessage.
         */
        public Builder setMessage(int messageId) {
            dialog.messageView.setText(messageId);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setSingleButton(int textId, DialogInterface.OnClickListener listener) {
            // Single and cancel both report BUTTON_NEUTRAL but use different views.
            dialog.setButton(R.id.neutralButton2, textId, listener, DialogInterface.BUTTON_NEUTRAL);
            return this;
        }

        public Builder setPrimaryButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(R.id.positiveButton2, textId, listener, DialogInterface.BUTTON_POSITIVE);
            return this;
        }

        public Builder setSecondaryButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(R.id.negativeButton2, textId, listener, DialogInterface.BUTTON_NEGATIVE);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(R.id.positiveButton, textId, listener, DialogInterface.BUTTON_POSITIVE);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(R.id.negativeButton, textId, listener, DialogInterface.BUTTON_NEGATIVE);
            return this;
        }

        public Builder setCancelButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(R.id.neutralButton, textId, listener, DialogInterface.BUTTON_NEUTRAL);
            return this;
        }

        public PromptDialog create() {
            // Returns the one dialog made in the Builder's constructor, so calling create twice
            // gives the same object; nothing here shows it.
            return dialog;
        }
    }
}
