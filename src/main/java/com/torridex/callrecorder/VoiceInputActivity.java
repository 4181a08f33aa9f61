/*
 * Edits a note's text with optional speech input. onCreate fills the EditText from the
 * item_voice_input_content extra. When recognition is available and the edit type is 1, it also
 * launches the speech recognizer right away. The reply arrives in onActivityResult, which puts the
 * top match at the cursor and passes the whole text back through returnResult.
 * VoiceInputTextWatcher is attached to the text field and VoiceInputClickListener to the speak
 * button.
 */
package com.torridex.callrecorder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.util.DateFormatter;

import java.util.ArrayList;
import java.util.Locale;

public class VoiceInputActivity extends androidx.fragment.app.FragmentActivity {
    private Context appContext;
    private View speakContainer;
    private EditText inputText;

    /**
     * Only sets the result under item_voice_input_content and does not finish the activity; each
     * later call replaces the earlier result.
     */
    final void returnResult(String text) {
        Intent intent = new Intent();
        intent.putExtra("item_voice_input_content", text);
        this.setResult(RESULT_OK, intent);
    }

    final void startSpeechRecognition() {
        // Asks for free-form speech in the device's current language and shows a localized prompt.
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        i.putExtra(RecognizerIntent.EXTRA_PROMPT, this.getString(R.string.speak_something_hint));

        try {
            // Request code 5 is the code that onActivityResult checks for.
            startActivityForResult(i, 5);
        } catch (ActivityNotFoundException e) {
            // With no app to handle recognition, the speak button is hidden so it cannot be
            // pressed again.
            this.findViewById(R.id.btnSpeakContainer).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            // A cancelled reply or one without data leaves the text and the result unchanged.
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Index 0 is taken as the best match among the recognizer's results.
                String bestMatch = results.get(0);
                // A null or empty match becomes "", which inserts nothing but still deletes any
                // selected text.
                String strSpeech2Text = (TextUtils.isEmpty(bestMatch)) ? "" : bestMatch;

                // Get the cursor position
                int start = Math.max(this.inputText.getSelectionStart(), 0);
                int end = Math.max(this.inputText.getSelectionEnd(), 0);
                // Taking min and max handles a backward selection. With the cursor at 3 and
                // nothing selected, the text is inserted at 3; with 9 back to 4 selected,
                // characters 4 to 8 are replaced.
                this.inputText.getText().replace(Math.min(start, end), Math.max(start, end),
                        strSpeech2Text, 0, strSpeech2Text.length());

                // Returns the full edited text, not just the spoken part.
                returnResult(this.inputText.getText().toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_voice_input);
        this.inputText = findViewById(R.id.voiceInput);
        this.appContext = getApplicationContext();

        // Defaults to 1, so without this extra, recognition starts right away whenever it is
        // available.
        int noteEdtiType = getIntent().getIntExtra("item_note_edit_type", 1);
        String content = getIntent().getStringExtra("item_voice_input_content");
        // A missing content extra becomes an empty editable text.
        content = (TextUtils.isEmpty(content)) ? "" : content;
        this.inputText.setText(content, TextView.BufferType.EDITABLE);
        this.inputText.addTextChangedListener(new VoiceInputTextWatcher(this));
        this.speakContainer = findViewById(R.id.btnSpeakContainer);
        this.speakContainer.setOnClickListener(new VoiceInputClickListener(this));

        ImageView iv = this.findViewById(R.id.btn_voice_note_icon);
        iv.setImageResource(R.drawable.ic_voice_note);

        // The availability check comes first, so on devices without recognition the speak button
        // is hidden and no recognizer is launched.
        if (!DateFormatter.isSpeechRecognitionAvailable(this)) {
            this.findViewById(R.id.btnSpeakContainer).setVisibility(View.GONE);
        } else {
            if (noteEdtiType == 1) {
                startSpeechRecognition();
            }
        }
    }
}
