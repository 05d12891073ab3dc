package com.infinity999.infinity999sdk;

import android.os.Bundle;

/**
 * Stand-in for the channel SDK's Facebook share model: holds the listener that hears share results.
 */
public class FacebookShareModel {

    private static final FacebookShareModel INSTANCE = new FacebookShareModel();

    private OnInfinity999FacebookShareListener listener;

    public static FacebookShareModel getInstance() {
        return INSTANCE;
    }

    public void setListener(OnInfinity999FacebookShareListener listener) {
        this.listener = listener;
    }

    public OnInfinity999FacebookShareListener getListener() {
        return listener;
    }

    public interface OnInfinity999FacebookShareListener {
        void onFacebookShareLinkSuccess(Bundle bundle);

        void onFacebookShareLinkFailure(Exception e);

        void onFacebookShareLinkCancel();

        void onFacebookSharePhotoSuccess(Bundle bundle);

        void onFacebookSharePhotoFailure(Exception e);

        void onFacebookSharePhotoCancel();
    }
}
