package com.infinity999.infinity999sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Stand-in for the channel SDK's Facebook share screen: shows what would be posted (a link with
 * its name, description and picture link, or a picture from the app's files) with "Share" and
 * "Cancel". Nothing is posted; Share reports a new post id.
 */
public class FacebookShareActivity extends StubScreen {

    public static final String KEY_FACEBOOK_SHARE_MODE = "facebook_share_mode";
    public static final String KEY_FACEBOOK_SHARE_LINK = "facebook_share_link";
    public static final String KEY_FACEBOOK_SHARE_NAME = "facebook_share_name";
    public static final String KEY_FACEBOOK_SHARE_DESCRIPTION = "facebook_share_description";
    public static final String KEY_FACEBOOK_SHARE_PICTURE_LINK = "facebook_share_picture_link";
    public static final String KEY_FACEBOOK_SHARE_PICTURE_FILE_NAME = "facebook_share_picture_file_name";

    public enum FacebookShareMode { SHARE_LINK_MODE, SHARE_PICTURE_MODE }

    private boolean linkMode;
    private String link;
    private String fileName;
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        linkMode = extras.getInt(KEY_FACEBOOK_SHARE_MODE) == FacebookShareMode.SHARE_LINK_MODE.ordinal();
        if (linkMode) {
            link = extras.getString(KEY_FACEBOOK_SHARE_LINK);
            text(extras.getString(KEY_FACEBOOK_SHARE_NAME));
            text(extras.getString(KEY_FACEBOOK_SHARE_DESCRIPTION));
            text(link);
            text(extras.getString(KEY_FACEBOOK_SHARE_PICTURE_LINK));
        } else {
            fileName = extras.getString(KEY_FACEBOOK_SHARE_PICTURE_FILE_NAME);
            try (InputStream in = openFileInput(fileName)) {
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A missing file leaves no picture; Share then reports the failure.
            }
            ImageView view = new ImageView(this);
            view.setImageBitmap(picture);
            layout.addView(view);
        }
        button("Share", "Share", v -> share());
        button("Cancel", "Cancel", v -> {
            if (linkMode) {
                listener().onFacebookShareLinkCancel();
            } else {
                listener().onFacebookSharePhotoCancel();
            }
            finish();
        });
    }

    private FacebookShareModel.OnInfinity999FacebookShareListener listener() {
        return FacebookShareModel.getInstance().getListener();
    }

    private void share() {
        Bundle result = new Bundle();
        result.putString("postId", UUID.randomUUID().toString());
        if (linkMode && TextUtils.isEmpty(link)) {
            listener().onFacebookShareLinkFailure(new IllegalArgumentException("the link is empty"));
        } else if (linkMode) {
            listener().onFacebookShareLinkSuccess(result);
        } else if (picture == null) {
            listener().onFacebookSharePhotoFailure(new IOException("no picture in file " + fileName));
        } else {
            listener().onFacebookSharePhotoSuccess(result);
        }
        finish();
    }
}
