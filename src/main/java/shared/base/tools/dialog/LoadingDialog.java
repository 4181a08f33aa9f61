/*
 * A title-less dialog with a fixed layout whose single line of text setLoadingText can change,
 * including while it is shown.
 */
package shared.base.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.torridex.callrecorder.R;

/**
 * A dialog showing a spinning progress bar and a line of text.
 */
public class LoadingDialog extends Dialog {

    private final TextView loadingText;

    public LoadingDialog(Context context) {
        super(context);
        // Has to come before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_loading_dialog);
        loadingText = findViewById(R.id.loading_text);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}
