/*
 * Shows the result of an operation from intent extras: a title, three table lines and either a
 * success or a partial-success icon. Each text extra falls back to an empty string, and the result
 * type picks which of the two icons is visible.
 */
package com.torridex.callrecorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class OpResultActivity extends androidx.fragment.app.FragmentActivity {
    private Button returnButton = null;
    /**
     * Stays -1 until onCreate reads the extra; a missing extra reads as 0, which shows the success
     * icon.
     */
    private int resultType = -1;
    private TextView resultTitle = null;
    private TextView tableLine1 = null;
    private TextView tableLine2 = null;
    private TextView tableLine3 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_result);
        returnButton = findViewById(R.id.return_button);
        returnButton.setOnClickListener(new FinishClickListener2(this));

        resultType = getIntent().getIntExtra("item_result_type", 0);

        String itemPageTitle = getIntent().getStringExtra("item_page_title");
        // TextUtils.isEmpty is true for both a missing (null) and an empty extra, so setText
        // always gets a non-null string.
        if(TextUtils.isEmpty(itemPageTitle)){
            itemPageTitle = "";
        }

        String itemTableLine1 = getIntent().getStringExtra("item_table_line1");
        if(TextUtils.isEmpty(itemTableLine1)){
            itemTableLine1 = "";
        }

        String itemTableLine2 = getIntent().getStringExtra("item_table_line2");
        if(TextUtils.isEmpty(itemTableLine2)){
            itemTableLine2 = "";
        }

        String itemTableLine3 = getIntent().getStringExtra("item_table_line3");
        if(TextUtils.isEmpty(itemTableLine3)){
            itemTableLine3 = "";
        }

        resultTitle = findViewById(R.id.result_title);
        tableLine1 = findViewById(R.id.table_line1);
        tableLine2 = findViewById(R.id.table_line2);
        tableLine3 = findViewById(R.id.table_line3);

        resultTitle.setText(itemPageTitle);
        tableLine1.setText(itemTableLine1);
        tableLine2.setText(itemTableLine2);
        tableLine3.setText(itemTableLine3);


        ImageView success = findViewById(R.id.icon_success);
        // Both icons load through AppCompatResources, which gives compat drawable loading on older
        // platform versions.
        success.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_result_success));
        ImageView partialSuccess = findViewById(R.id.icon_partial_success);
        partialSuccess.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_result_partialsuccess));

        // Only 0 shows the success icon; any other value, such as 1, shows partial success.
        if(resultType == 0){
            success.setVisibility(View.VISIBLE);
            partialSuccess.setVisibility(View.GONE);
        }else {
            success.setVisibility(View.GONE);
            partialSuccess.setVisibility(View.VISIBLE);
        }
    }
}
