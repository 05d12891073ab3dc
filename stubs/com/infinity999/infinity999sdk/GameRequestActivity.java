package com.infinity999.infinity999sdk;

import android.os.Bundle;

/**
 * Stand-in for Facebook's game request dialog: shows the title, message and recipients with "Send"
 * and "Cancel", and finishes with RESULT_OK or RESULT_CANCELED. Nothing is sent.
 */
public class GameRequestActivity extends StubScreen {

    static final String KEY_TITLE = "title";
    static final String KEY_MESSAGE = "message";
    static final String KEY_RECIPIENTS = "recipients";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text(getIntent().getStringExtra(KEY_TITLE));
        text(getIntent().getStringExtra(KEY_MESSAGE));
        text("To: " + getIntent().getStringArrayListExtra(KEY_RECIPIENTS));
        button("Send", "Send", v -> close(RESULT_OK));
        button("Cancel", "Cancel", v -> close(RESULT_CANCELED));
    }

    private void close(int result) {
        setResult(result);
        finish();
    }
}
