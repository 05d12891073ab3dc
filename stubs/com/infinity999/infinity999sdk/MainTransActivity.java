package com.infinity999.infinity999sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's login screen: a user-id field (tag "userId"), the buttons
 * "Start", "Register", "Guest" and "Logout", and a line for messages (tag "message").
 */
public class MainTransActivity extends StubScreen {

    private EditText userIdField;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userIdField = new EditText(this);
        userIdField.setTag("userId");
        userIdField.setHint("User id");
        layout.addView(userIdField);
        button("Start", "Start game", v -> {
            if (hasUserId()) {
                start(Info.LoginMode.MEMBER, userId());
            }
        });
        button("Register", "Register", v -> {
            if (hasUserId()) {
                MainTransModel.getInstance().register(userId(), false);
                start(Info.LoginMode.MEMBER, userId());
            }
        });
        button("Guest", "Play as guest", v -> {
            String guestId = "guest-" + UUID.randomUUID();
            MainTransModel.getInstance().register(guestId, true);
            start(Info.LoginMode.GUEST, guestId);
        });
        button("Logout", "Logout", v -> {
            if (MainTransModel.getInstance().logout()) {
                finish();
            } else {
                message.setText("Not logged in");
            }
        });
        message = text("");
        message.setTag("message");
    }

    private String userId() {
        return userIdField.getText().toString().trim();
    }

    private boolean hasUserId() {
        if (TextUtils.isEmpty(userId())) {
            message.setText("Enter a user id");
            return false;
        }
        return true;
    }

    private void start(Info.LoginMode mode, String userId) {
        MainTransModel.getInstance().startGame(mode, userId);
        finish();
    }
}
