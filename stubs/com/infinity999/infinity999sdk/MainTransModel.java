package com.infinity999.infinity999sdk;

import com.infinity999.infinity999sdk.Model.BasicData;
import com.infinity999.infinity999sdk.Model.FBUserData;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's login model: holds the listener that hears login and logout,
 * the session that the login screen started and a device id for the app's life.
 */
public class MainTransModel {

    private static final MainTransModel INSTANCE = new MainTransModel();

    private final String deviceId = UUID.randomUUID().toString();
    private OnInfinity999ActionListener listener;
    private Info.LoginMode loginMode;
    private String userId;
    private String token;

    public static MainTransModel getInstance() {
        return INSTANCE;
    }

    public void setListener(OnInfinity999ActionListener listener) {
        this.listener = listener;
    }

    public OnInfinity999ActionListener getListener() {
        return listener;
    }

    void register(String newUserId, boolean quick) {
        if (listener == null) {
            return;
        }
        if (quick) {
            listener.onQuickRegisterSuccess(new BasicData(newUserId));
        } else {
            listener.onMemberRegisterSuccess(new BasicData(newUserId));
        }
    }

    void startGame(Info.LoginMode mode, String newUserId) {
        loginMode = mode;
        userId = newUserId;
        token = UUID.randomUUID().toString();
        if (listener != null) {
            listener.onStartGameSuccess(mode, userId, null, token, deviceId);
        }
    }

    /** Reports the session's end; false when no session was started. */
    boolean logout() {
        if (userId == null) {
            return false;
        }
        if (listener != null) {
            listener.onLogoutSuccess(loginMode, userId, null, token);
        }
        loginMode = null;
        userId = null;
        token = null;
        return true;
    }

    public interface OnInfinity999ActionListener {
        void onMemberRegisterSuccess(BasicData basicData);

        void onLogoutSuccess(Info.LoginMode loginMode, String userId, FBUserData fbUserData, String token);

        void onQuickRegisterSuccess(BasicData basicData);

        void onStartGameSuccess(Info.LoginMode login_mode, String user_id, FBUserData fbUserData,
                                String login_token, String udid);
    }
}
