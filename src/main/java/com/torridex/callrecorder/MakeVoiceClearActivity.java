/*
 * Activity that hosts a settings fragment and offers one saved dialog, id 0, for reporting that
 * recordings are not clear.
 */
package com.torridex.callrecorder;

import android.app.Dialog;

import common.kit.ui.dialog.PromptDialog;
import com.torridex.commonlib.ui.SingleFragmentActivity;

public class MakeVoiceClearActivity extends SingleFragmentActivity {

    private Dialog createNotClearDialog() {
        // The three buttons are feedback and bad-comments, whose listeners receive this activity,
        // and a later button with no listener.
        String text = getResources().getString(R.string.error_record_not_clear) + "\n";

        PromptDialog.Builder builder = new PromptDialog.Builder(this);
        builder.setMessage(text);
        builder.setPrimaryButton(R.string.button_cannot_record1,
                new MakeVoiceClearFeedbackListener(this));
        builder.setNegativeButton(R.string.button_cannot_record2,
                new MakeVoiceClearBadCommentsListener(this));
        builder.setSecondaryButton(R.string.prompt_dialog_button_later, null);
        return builder.create();
    }

    @Override
    protected androidx.fragment.app.Fragment createFragment() {
        return new BaseSettingsFragment();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Any id other than 0 returns null.
        switch (id) {
            case 0:
                dialog = createNotClearDialog();
                break;
        }

        return dialog;
    }
}
