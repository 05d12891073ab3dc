/*
 * Connects a channel SDK's login, payment, sharing and friend features to the SdkBase contract.
 * Each base request starts an activity or calls a friend manager, and a listener later calls the
 * matching base completion method, such as loginDone, checkOrderDone, shareFinished or one of the
 * friend-list finished methods. init must run first, with an Activity context. It registers this
 * object with the MainTransModel and FacebookShareModel singletons and creates the
 * FacebookFriendManager that every friend method checks for null. Login state lives in the UIN,
 * SESSION and DEVICE_ID properties, which are written when a game start succeeds.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.GameRequestDialog;
import com.infinity999.infinity999sdk.FacebookFriendManager;
import com.infinity999.infinity999sdk.FacebookFriendModel;
import com.infinity999.infinity999sdk.FacebookShareActivity;
import com.infinity999.infinity999sdk.FacebookShareModel;
import com.infinity999.infinity999sdk.Info;
import com.infinity999.infinity999sdk.MainTransActivity;
import com.infinity999.infinity999sdk.MainTransModel;
import com.infinity999.infinity999sdk.Model.BasicData;
import com.infinity999.infinity999sdk.Model.FBFriendData;
import com.infinity999.infinity999sdk.Model.FBUserData;
import com.infinity999.infinity999sdk.Model.InAppPurchasedData;
import com.infinity999.infinity999sdk.PaymentMainActivity;
import com.infinity999.infinity999sdk.PaymentMainModel;
import com.netease.ntunisdk.base.AccountInfo;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.ShareInfo;
import com.netease.ntunisdk.base.UniSdkUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements both listener interfaces so that init can register this single instance for login and
 * logout events and for share results.
 */
public class SdkInfinity extends SdkBase implements MainTransModel.OnInfinity999ActionListener,
                                                    FacebookShareModel.OnInfinity999FacebookShareListener {

    private static final String TAG = "UniSDK Infinity";

    private static final String CHANNEL = "infinity";
    /**
     * Returned by both getSDKVersion and getUniSDKVersion.
     */
    private static final String SDK_VER = "1.1.5";

    /**
     * Read and checked for emptiness only in init; no other shown code reads it.
     */
    private String appid;
    private String base64EncodedPublicKey;
    /**
     * Stays null until init passes its checks; while it is null, every friend and invite method
     * reports failure at once instead of calling the manager.
     */
    private FacebookFriendManager mFrdManager;

    public SdkInfinity(Context ctx) {
        super(ctx);
    }

    /**
     * checkContext runs before anything else, so a non-Activity context throws before any feature
     * is set. An empty APPID or RSA_PUBLIC reports 1 and returns before the listeners are
     * registered and the manager is built; later friend calls then fail fast and login results
     * have no registered receiver here.
     */
    @Override
    public void init(final OnFinishInitListener initListener) {
        checkContext();
        setFeature("FEATURE_HAS_SHARE", true);
        setFeature("FEATURE_HAS_FRIEND", true);

        appid = getPropStr("APPID");
        base64EncodedPublicKey = getPropStr("RSA_PUBLIC");
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(base64EncodedPublicKey)) {
            Log.e(TAG, "APPID or RSA_PUBLIC is empty");
            initListener.finishInit(1);
            return;
        }

        FacebookSdk.sdkInitialize(myCtx.getApplicationContext());
        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.sendTracking(myCtx.getApplicationContext());

        // Callbacks of these two listener interfaces reach this object only after these
        // registrations; login, logout and link or image shares complete through them.
        MainTransModel.getInstance().setListener(this);
        FacebookShareModel.getInstance().setListener(this);
        // The cast relies on checkContext having already rejected null and non-Activity contexts.
        mFrdManager = new FacebookFriendManager((Activity) myCtx);
        initListener.finishInit(0);
    }

    /**
     * Only opens the login activity; the outcome arrives later in onStartGameSuccess, which stores
     * the session and calls loginDone.
     */
    @Override
    public void login() {
        Log.d(TAG, "try Infinity login");
        Intent intent = new Intent(myCtx, MainTransActivity.class);
        myCtx.startActivity(intent);
    }

    /**
     * Returns the literal "not_login" when not logged in; otherwise returns the token that
     * onStartGameSuccess stored under SESSION.
     */
    @Override
    public String getLoginSession() {
        return hasLogin() ? getPropStr("SESSION") : "not_login";
    }

    @Override
    public String getLoginUid() {
        // Returns an empty string before login; otherwise returns the user id stored under UIN by
        // onStartGameSuccess.
        return !hasLogin() ? "" : getPropStr("UIN");
    }

    /**
     * Checks six values in a fixed order (server id, role name, uid, guid, role level, order id)
     * and fails the order on the first empty one, with a reason naming that field. For example,
     * with a server id and role name set but UIN unset, the reason is the uid message and no
     * activity starts. When all six are present, it binds a PurchaseCallback to this order and
     * opens the payment activity; that callback completes the order later.
     */
    @Override
    public void checkOrder(OrderInfo order) {
        Log.d(TAG, "try Infinity pay, order=" + OrderInfo.obj2Json(order));
        String serverId = getPropStr("USERINFO_HOSTID");
        String roleName = getPropStr("USERINFO_NAME");
        // UIN is written only at game start, so paying before login fails at this check.
        String uid = getPropStr("UIN");
        String roleLevel = getPropStr("USERINFO_GRADE");
        String orderId = order.getOrderId();
        String guid = getPropStr("USERINFO_UID");
        Log.d(TAG, "serverId=" + serverId
                + ", roleName=" + roleName
                + ", uid=" + uid
                + ", orderId=" + orderId
                + ", guid=" + guid);

        if (TextUtils.isEmpty(serverId)) {
            Log.e(TAG, "serverid 为空");
            order.setOrderErrReason("serverid 为空");
            checkOrderError(order);
        } else if (TextUtils.isEmpty(roleName)) {
            Log.e(TAG, "roleName 为空");
            order.setOrderErrReason("roleName 为空");
            checkOrderError(order);
        } else if (TextUtils.isEmpty(uid)) {
            Log.e(TAG, "uid 为空");
            order.setOrderErrReason("uid 为空");
            checkOrderError(order);
        } else if (TextUtils.isEmpty(guid)) {
            Log.e(TAG, "guid 为空");
            order.setOrderErrReason("guid 为空");
            checkOrderError(order);
        } else if (TextUtils.isEmpty(roleLevel)) {
            Log.e(TAG, "roleLevel 为空");
            order.setOrderErrReason("roleLevel 为空");
            checkOrderError(order);
        } else if (TextUtils.isEmpty(orderId)) {
            Log.e(TAG, "orderId 为空");
            order.setOrderErrReason("orderId 为空");
            checkOrderError(order);
        } else {
            // The callback is set before the activity starts, so purchase events for this payment
            // reach a callback that holds this order.
            PaymentMainModel.getInstance().setListener(new PurchaseCallback(order));
            Intent intent = new Intent(myCtx, PaymentMainActivity.class);
            Bundle bundle = new Bundle();

            // Maps the order's product id to the resource id of the drawable product_icon in the
            // app package; getIdentifier returns 0 when no such drawable exists.
            HashMap<String, Integer> productHashMap = new HashMap<>();
            productHashMap.put(order.getProductId(),
                    myCtx.getApplicationContext().getResources().getIdentifier("product_icon", "drawable", myCtx.getPackageName()));
            Log.i(TAG, "productHashMap=" + productHashMap);
            bundle.putSerializable(PaymentMainActivity.KEY_IN_APP_PRODUCT_ASSET_LIST, productHashMap);
            bundle.putString(PaymentMainActivity.KEY_SERVER_ID, serverId);
            bundle.putString(PaymentMainActivity.KEY_PLAYER_NAME, roleName);
            bundle.putString(PaymentMainActivity.KEY_PLAYER_LEVEL, roleLevel);
            bundle.putString(PaymentMainActivity.KEY_GUID, guid);
            bundle.putString(PaymentMainActivity.KEY_REFERENCE_ORDER_ID, orderId);

            bundle.putString(PaymentMainActivity.KEY_USER_ID, uid);
            // The payment mode is passed as the enum's ordinal int, not as the enum itself.
            bundle.putInt(PaymentMainActivity.KEY_PAYMENT_MODE,
                    PaymentMainActivity.PaymentMode.PAYMENT_SERVICE_LIST_MODE.ordinal());
            intent.putExtras(bundle);
            myCtx.startActivity(intent);
        }
    }

    /**
     * Status 3 is the value this class sets on every failure path, both here and in
     * onIapConfirmFailure; checkOrderDone then reports the order back.
     */
    private void checkOrderError(OrderInfo order) {
        order.setOrderStatus(3);
        checkOrderDone(order);
    }

    /**
     * Does nothing; logout is reported only when onLogoutSuccess arrives.
     */
    @Override
    public void logout() {
        
    }

    @Override
    public void openManager() {
        
    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public String getSDKVersion() {
        return SDK_VER;
    }

    @Override
    public String getUniSDKVersion() {
        return SDK_VER;
    }

    @Override
    public void upLoadUserInfo() {
        
    }

    /**
     * Chooses by share type. TYPE_LINK opens the share activity in link mode, TYPE_IMAGE downloads
     * the picture first, and TYPE_INVITE sends a game request to one friend. Link and image
     * results return through the onFacebookShare callbacks below. Any other type returns without
     * calling shareFinished.
     */
    @Override
    public void share(ShareInfo shareInfo) {
        if (shareInfo == null) {
            Log.w(TAG, "shareInfo is null");
            shareFinished(false);
            return;
        }
        String type = shareInfo.getType();
        if ("TYPE_LINK".equals(type)) {
            Intent intent = new Intent(myCtx, FacebookShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt(FacebookShareActivity.KEY_FACEBOOK_SHARE_MODE,
                    FacebookShareActivity.FacebookShareMode.SHARE_LINK_MODE.ordinal());
            bundle.putString(FacebookShareActivity.KEY_FACEBOOK_SHARE_LINK, shareInfo.getLink());
            bundle.putString(FacebookShareActivity.KEY_FACEBOOK_SHARE_NAME, shareInfo.getTitle());
            bundle.putString(FacebookShareActivity.KEY_FACEBOOK_SHARE_DESCRIPTION, shareInfo.getDesc());
            bundle.putString(FacebookShareActivity.KEY_FACEBOOK_SHARE_PICTURE_LINK, shareInfo.getImage());
            intent.putExtras(bundle);
            myCtx.startActivity(intent);
        } else if ("TYPE_IMAGE".equals(type)) {
            // The share activity takes only a local file name, so the image is downloaded first,
            // off the main thread.
            // The argument is ignored; doInBackground reads the URL from the task's field.
            new FacebookSharePhotoAsyncTask(shareInfo.getImage()).execute("");
        } else if ("TYPE_INVITE".equals(type)) {
            // Checked before the target friend is read, so a missing manager fails the share even
            // when a friend is given.
            if (mFrdManager == null) {
                Log.i(TAG, "frd manager not init");
                shareFinished(false);
                return;
            }
            // The friend-list queries here set account ids to invite tokens; this id becomes the
            // single entry in the request's token list.
            String frdId = shareInfo.getToUser();
            String title = shareInfo.getTitle();
            String message = shareInfo.getDesc();
            if (!TextUtils.isEmpty(frdId)) {
                // An empty title or message falls back to the same defaults that applyFriend and
                // inviteFriendList use.
                if (TextUtils.isEmpty(title)) {
                    title = "Invitation";
                }
                if (TextUtils.isEmpty(message)) {
                    message = "Join me!";
                }
                final ArrayList<String> inviteTokenArray = new ArrayList<>();
                inviteTokenArray.add(frdId);
                mFrdManager.inviteFriend(title, message, inviteTokenArray, new FacebookFriendModel.OnInfinity999InviteFriendListener() {
                    @Override
                    public void onInviteFriendSuccess(GameRequestDialog.Result result) {
                        Log.d(TAG, "onInviteFriendSuccess, result=" + result);
                        shareFinished(true);
                    }

                    @Override
                    public void onInviteFriendFailure(Exception e) {
                        Log.w(TAG, "onInviteFriendFailure, exception=" + e);
                        shareFinished(false);
                    }

                    @Override
                    public void onInviteFriendCancel() {
                        Log.w(TAG, "onInviteFriendCancel");
                        shareFinished(false);
                    }
                });
            } else {
                // An empty target friend fails the share without opening a dialog.
                shareFinished(false);
            }
        }
    }

    /**
     * Downloads the image at url, saves it as a PNG in the app-private file "bitmap.png", then
     * opens the share activity in picture mode; a failed download ends the share with false. Every
     * run overwrites the same file.
     */
    private class FacebookSharePhotoAsyncTask extends AsyncTask<String,Integer,Long> {

        private String url;
        /**
         * The same fixed name is passed in onPostExecute, so each share reuses and overwrites one
         * file.
         */
        private String filename = "bitmap.png";

        FacebookSharePhotoAsyncTask(String url) {
            this.url = url;
        }

        // 可以在这里加载动画，也可不写
        @Override
        protected void onPreExecute() {
        }

        // 在这里执行耗时操作
        @Override
        protected Long doInBackground(String... message) {
            try {
                // This local variable shadows the field; this.url is the string given to the
                // constructor. A null or malformed string throws MalformedURLException, an
                // IOException, so the share ends with false.
                URL url = new URL(this.url);
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // The stream is fully consumed by decodeStream before it is closed and the
                // connection dropped.
                Bitmap myBitmap = BitmapFactory.decodeStream(is);
                is.close();
                conn.disconnect();
                if (myBitmap == null) {
                    // Not an image: nothing is saved.
                    return 1L;
                }
                // MODE_PRIVATE writes the file to app-private storage and replaces any earlier
                // content.
                FileOutputStream out = myCtx.openFileOutput(filename, Context.MODE_PRIVATE);
                try {
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                // Frees the pixel memory once the PNG is written, since only the file is passed
                // on.
                myBitmap.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                return 1L;
            }
            // 0L: the picture is saved; 1L: the download failed and the share fails.
            return 0L;
        }

        // 对传递过来的数值进行处理，可以更新界面
        @Override
        protected void onPostExecute(Long result) {
            // Runs on the main thread, where starting the share activity is allowed; any nonzero
            // result ends the share with false.
            if (result != 0L) {
                shareFinished(false);
                return;
            }
            Intent intent = new Intent(myCtx, FacebookShareActivity.class);
            Bundle bundle = new Bundle();
            // Put picture mode
            bundle.putInt(FacebookShareActivity.KEY_FACEBOOK_SHARE_MODE, FacebookShareActivity.FacebookShareMode.SHARE_PICTURE_MODE.ordinal());
            // Put the name of the downloaded picture file
            bundle.putString(FacebookShareActivity.KEY_FACEBOOK_SHARE_PICTURE_FILE_NAME, filename);
            intent.putExtras(bundle);
            myCtx.startActivity(intent);
        }
    }

    /**
     * The six share callbacks report success as shareFinished(true) and failure or cancel as
     * shareFinished(false); they serve the link and image shares started in share.
     */
    @Override
    public void onFacebookShareLinkSuccess(Bundle bundle) {
        Log.d(TAG, "Facebook Share Link Success with result: " + getStrFromBundle(bundle));
        shareFinished(true);
    }

    @Override
    public void onFacebookShareLinkFailure(Exception e) {
        // The exception may be null, in which case "null" is logged.
        Log.d(TAG, "Facebook Share Link Failure : " + (e == null ? null : e.getLocalizedMessage()));
        shareFinished(false);
    }

    @Override
    public void onFacebookShareLinkCancel() {
        Log.d(TAG, "Facebook Share Link Cancelled");
        shareFinished(false);
    }

    @Override
    public void onFacebookSharePhotoSuccess(Bundle bundle) {
        Log.d(TAG, "Facebook Share Photo Success with result : " + getStrFromBundle(bundle));
        shareFinished(true);
    }

    @Override
    public void onFacebookSharePhotoFailure(Exception e) {
        Log.d(TAG, "Facebook Share Photo Failure : " + (e == null ? null : e.getLocalizedMessage()));
        shareFinished(false);
    }

    @Override
    public void onFacebookSharePhotoCancel() {
        Log.d(TAG, "Facebook Share Photo Cancelled");
        shareFinished(false);
    }

    /**
     * 注册账户成功
     * @param basicData
     */
    @Override
    public void onMemberRegisterSuccess(BasicData basicData) {
        // Only logs; registering does not log the user in, since login completes in
        // onStartGameSuccess.
        UniSdkUtils.d(TAG, "onMemberRegisterSuccess");
    }

    /**
     * 登出成功
     * @param loginMode 登出模式
     * @param userId 登出用户id
     * @param fbUserData Facebook User Data
     * @param token LoginToken
     */
    @Override
    public void onLogoutSuccess(Info.LoginMode loginMode, String userId, FBUserData fbUserData, String token) {
        // The token is never logged: only "empty" or "***" is printed.
        Log.d(TAG, "onLogoutSuccess, loginMode=" + loginMode + ", userId=" + userId + ", fbUserData="
                + getStrFromFBUserData(fbUserData) + ", token=" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        // Clears the base properties before reporting logout with code 0.
        resetCommonProp();
        logoutDone(0);
    }


    /**
     * 快速注册成功
     * @param basicData
     */
    @Override
    public void onQuickRegisterSuccess(BasicData basicData) {
        // Only logs; login still has to complete through onStartGameSuccess.
        Log.d(TAG, "onQuickRegisterSuccess");
    }


    /**
     * 游戏开始回调
     * @param login_mode 登录成功登录模式
     * @param user_id 登录成功后返回的用户id
     * @param fbUserData Facebook User Data
     * @param login_token 获取token
     */
    @Override
    public void onStartGameSuccess(Info.LoginMode login_mode,
                                   String user_id,
                                   FBUserData fbUserData,
                                   String login_token,
                                   String udid) {
        Log.d(TAG, "DidStartGame with LoginMode: " + login_mode.toString());
        Log.d(TAG, "onStartGameSuccess with UserID: " + user_id);
        Log.d(TAG, "onStartGameSuccess with Facebook: " + getStrFromFBUserData(fbUserData));
        // The token is masked here the same way as in onLogoutSuccess.
        Log.d(TAG, "onStartGameSuccess with LoginToken: " + (TextUtils.isEmpty(login_token) ? "empty" : "***"));
        Log.d(TAG, "onStartGameSuccess with UDID: " + udid);
        // The properties are written before setLoginStat and loginDone, so anything run by
        // loginDone can already read UIN, SESSION and DEVICE_ID.
        setPropStr("UIN", user_id);
        setPropStr("DEVICE_ID", udid);
        setPropStr("SESSION", login_token);
        setLoginStat(1);
        loginDone(0);
    }


    /**
     * Asks the manager for invitable friends and reports them as AccountInfo entries. A missing
     * manager, a failure or a cancel all report null, not an empty list.
     */
    @Override
    public void queryFriendList() {
        if (mFrdManager == null) {
            UniSdkUtils.e(TAG, "frd manager not init");
            queryFriendListFinished(null);
        } else {
            mFrdManager.getInvitableFriendList(new FacebookFriendModel.OnInfinity999GetInvitableFacebookFriendListener() {
                @Override
                public void onRequestInvitableFriendSuccess(ArrayList<FBFriendData> arrayList) {
                    Log.d(TAG, "onRequestInvitableFriendSuccess, list=" + arrayList);
                    List<AccountInfo> list = new LinkedList<>();
                    // Each friend becomes one entry with accountId set to its inviteToken, inGame
                    // false, its picture URL as the icon and its name as the nickname. Three
                    // friends give a three-entry list in the order received.
                    for (FBFriendData friend : arrayList) {
                        AccountInfo info = new AccountInfo();
                        info.setAccountId(friend.inviteToken);
                        info.setInGame(false);
                        info.setIcon(friend.profileImageUrl);
                        info.setNickname(friend.name);
                        list.add(info);
                    }
                    queryFriendListFinished(list);
                }

                @Override
                public void onRequestInvitableFriendFailure(ArrayList<FBFriendData> arrayList, Exception e) {
                    Log.w(TAG, "onRequestInvitableFriendFailure, list=" + arrayList + ", exception=" + e);
                    queryFriendListFinished(null);
                }

                @Override
                public void onRequestInvitableFriendCancel() {
                    Log.w(TAG, "onRequestInvitableFriendCancel");
                    queryFriendListFinished(null);
                }
            });

        }
    }

    /**
     * Uses the same invitable-friend source and mapping as queryFriendList; only the completion
     * method differs.
     */
    @Override
    public void queryAvailablesInvitees() {
        if (mFrdManager == null) {
            Log.i(TAG, "frd manager not init");
            queryAvailablesInviteesFinished(null);
        } else {
            mFrdManager.getInvitableFriendList(new FacebookFriendModel.OnInfinity999GetInvitableFacebookFriendListener() {
                @Override
                public void onRequestInvitableFriendSuccess(ArrayList<FBFriendData> arrayList) {
                    Log.d(TAG, "onRequestInvitableFriendSuccess, list=" + arrayList);
                    List<AccountInfo> list = new LinkedList<>();
                    for (FBFriendData friend : arrayList) {
                        AccountInfo info = new AccountInfo();
                        info.setAccountId(friend.inviteToken);
                        info.setInGame(false);
                        info.setIcon(friend.profileImageUrl);
                        info.setNickname(friend.name);
                        list.add(info);
                    }
                    queryAvailablesInviteesFinished(list);
                }

                @Override
                public void onRequestInvitableFriendFailure(ArrayList<FBFriendData> arrayList, Exception e) {
                    Log.w(TAG, "onRequestInvitableFriendFailure, list=" + arrayList + ", exception=" + e);
                    queryAvailablesInviteesFinished(null);
                }

                @Override
                public void onRequestInvitableFriendCancel() {
                    Log.w(TAG, "onRequestInvitableFriendCancel");
                    queryAvailablesInviteesFinished(null);
                }
            });
        }
    }

    /**
     * Reads installed friends instead of invitable ones. Entries are marked inGame true but still
     * take their account id from inviteToken.
     */
    @Override
    public void queryFriendListInGame() {
        if (mFrdManager == null) {
            Log.i(TAG, "frd manager not init");
            queryFriendListInGameFinished(null);
        } else {
            mFrdManager.getInstalledFriendList(new FacebookFriendModel.OnInfinity999GetInstalledFacebookFriendListener() {
                @Override
                public void onRequestInstalledFriendSuccess(ArrayList<FBFriendData> arrayList) {
                    Log.d(TAG, "onRequestInstalledFriendSuccess, list=" + arrayList);
                    List<AccountInfo> list = new LinkedList<>();
                    for (FBFriendData friend : arrayList) {
                        AccountInfo info = new AccountInfo();
                        info.setAccountId(friend.inviteToken);
                        info.setInGame(true);
                        info.setIcon(friend.profileImageUrl);
                        info.setNickname(friend.name);
                        list.add(info);
                    }
                    queryFriendListInGameFinished(list);
                }

                @Override
                public void onRequestInstalledFriendFailure(ArrayList<FBFriendData> arrayList, Exception e) {
                    Log.w(TAG, "onRequestInstalledFriendFailure, list=" + arrayList + ", exception=" + e);
                    queryFriendListInGameFinished(null);
                }

                @Override
                public void onRequestInstalledFriendCancel() {
                    Log.w(TAG, "onRequestInstalledFriendCancel");
                    queryFriendListInGameFinished(null);
                }
            });

        }
    }

    /**
     * The parameters arrive as (message, title) but go to inviteFriend as (title, message). The
     * reported list is created empty and stays empty on every path, including success. This form
     * calls the inviteFriend overload that takes no token list.
     */
    @Override
    protected void inviteFriendList(String message, String title) {
        final List<String> result = new LinkedList<>();
        if (mFrdManager == null) {
            Log.i(TAG, "frd manager not init");
            inviteFriendListFinished(result);
        } else {
            if (TextUtils.isEmpty(title)) {
                title = "Invitation";
            }
            if (TextUtils.isEmpty(message)) {
                message = "Join me!";
            }
            mFrdManager.inviteFriend(title, message, new FacebookFriendModel.OnInfinity999InviteFriendListener() {
                @Override
                public void onInviteFriendSuccess(GameRequestDialog.Result dialogResult) {
                    Log.d(TAG, "onInviteFriendSuccess, result=" + dialogResult);
                    inviteFriendListFinished(result);
                }

                @Override
                public void onInviteFriendFailure(Exception e) {
                    Log.w(TAG, "onInviteFriendFailure, exception=" + e);
                    inviteFriendListFinished(result);
                }

                @Override
                public void onInviteFriendCancel() {
                    Log.w(TAG, "onInviteFriendCancel");
                    inviteFriendListFinished(result);
                }
            });
        }
    }

    /**
     * Sends a request to one friend. The title comes from FRIEND_TITLE, the message from
     * FRIEND_MESSAGR, and both fall back to defaults. The manager check runs before the id check,
     * and an empty account id reports false without any dialog.
     */
    @Override
    public void applyFriend(String accountId) {
        if (mFrdManager == null) {
            Log.i(TAG, "frd manager not init");
            applyFriendFinished(false);
            return;
        }
        String title = getPropStr("FRIEND_TITLE");
        String message = getPropStr("FRIEND_MESSAGR");
        if (!TextUtils.isEmpty(accountId)) {
            if (TextUtils.isEmpty(title)) {
                title = "Invitation";
            }
            if (TextUtils.isEmpty(message)) {
                message = "Join me!";
            }
            ArrayList<String> inviteTokenArray = new ArrayList<>();
            // The account id is used as an invite token, matching the ids produced by the
            // friend-list queries.
            inviteTokenArray.add(accountId);
            mFrdManager.inviteFriend(title, message, inviteTokenArray, new FacebookFriendModel.OnInfinity999InviteFriendListener() {
                @Override
                public void onInviteFriendSuccess(GameRequestDialog.Result result) {
                    Log.d(TAG, "onInviteFriendSuccess, result=" + result);
                    applyFriendFinished(true);
                }

                @Override
                public void onInviteFriendFailure(Exception e) {
                    Log.w(TAG, "onInviteFriendFailure, exception=" + e);
                    applyFriendFinished(false);
                }

                @Override
                public void onInviteFriendCancel() {
                    Log.w(TAG, "onInviteFriendCancel");
                    applyFriendFinished(false);
                }
            });
        } else {
            applyFriendFinished(false);
        }
    }

    /**
     * Passes activity results on to the friend manager; results that arrive before init has built
     * it are dropped.
     */
    @Override
    public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFrdManager != null) {
            mFrdManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Rejects both null and non-Activity contexts; init calls this first, and the Activity cast
     * there depends on it.
     */
    private void checkContext() {
        if (myCtx == null || !(myCtx instanceof Activity)) {
            throw new IllegalStateException("invalid myCtx:" + myCtx);
        }
    }

    /**
     * Completes one order from payment events. Only the two confirm callbacks call checkOrderDone;
     * the other six callbacks (purchase, consume and cancel events) only log.
     */
    private class PurchaseCallback implements PaymentMainModel.OnInfinity999InAppPurchaseListener {

        private OrderInfo mOrderInfo;

        public PurchaseCallback(OrderInfo order) {
            // Holds a new OrderInfo built from the order given to checkOrder, so the status
            // changes below are made on this object and not on the caller's instance.
            mOrderInfo = new OrderInfo(order);
        }

        @Override
        public void onIapPurchaseSuccess(int i, InAppPurchasedData inAppPurchasedData, String s) {
            Log.d(TAG, "onIapPurchaseSuccess: " +
                               "i=" + i +
                               ", InAppPurchasedData=" + inAppPurchasedData +
                               ", s=" + s);
        }

        @Override
        public void onIapPurchaseFailure(int i, InAppPurchasedData inAppPurchasedData, String s, String s1) {
            Log.d(TAG, "onIapPurchaseFailure: " +
                               "i=" + i +
                               ", InAppPurchasedData=" + inAppPurchasedData +
                               ", s=" + s +
                               ", s1=" + s1);
        }

        @Override
        public void onIapPurchaseCancel() {
            Log.d(TAG, "onIapPurchaseCancel");
        }

        @Override
        public void onIapConsumeSuccess(InAppPurchasedData inAppPurchasedData, String s) {
            Log.d(TAG, "onIapConsumeSuccess: " +
                               "InAppPurchasedData=" + inAppPurchasedData +
                               ", s=" + s);
        }

        @Override
        public void onIapConsumeFailure(InAppPurchasedData inAppPurchasedData, String s, String s1) {
            Log.d(TAG, "onIapConsumeFailure: " +
                               "InAppPurchasedData=" + inAppPurchasedData +
                               ", s=" + s +
                               ", s1=" + s1);
        }

        @Override
        public void onIapConsumeCancel() {
            Log.d(TAG, "onIapConsumeCancel");
        }

        @Override
        public void onIapConfirmSuccess(String s, InAppPurchasedData inAppPurchasedData, String s1) {
            Log.d(TAG, "OnConfirmSuccess: " +
                               "InAppPurchasedData=" + inAppPurchasedData +
                               ", s=" + s +
                               ", s1=" + s1);
            // Status 2 is set only here, on confirmation success.
            mOrderInfo.setOrderStatus(2);
            checkOrderDone(mOrderInfo);
        }

        @Override
        public void onIapConfirmFailure(String s, InAppPurchasedData inAppPurchasedData, String s1, String s2) {
            Log.d(TAG, "OnConfirmFailure: " +
                               "s=" + s +
                               ", InAppPurchasedData=" + inAppPurchasedData +
                               ", s1=" + s1 +
                               ", s2=" + s2);
            // Status 3 with a fixed reason string, matching the failure status used by
            // checkOrderError.
            mOrderInfo.setOrderStatus(3);
            mOrderInfo.setOrderErrReason("支付确认失败");
            checkOrderDone(mOrderInfo);
        }

    }

    /**
     * Builds one line per key in the form "key value (class)"; a null bundle yields null. For
     * example, key k holding Integer 5 gives "k 5 (java.lang.Integer)" followed by a newline.
     */
    private String getStrFromBundle(Bundle bundle) {
        if (bundle == null)
            return null;

        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            sb.append(String.format("%s %s (%s)", key,  value.toString(), value.getClass().getName())).append("\n");
        }
        return sb.toString();
    }

    private String getStrFromFBUserData(FBUserData data) {
        // Returns null for null data; otherwise a single-line summary of the profile fields, used
        // only in log messages.
        return data == null ? null :
                "FBUserData{" +
                    "facebookID=" + data.facebookID +
                    ", name=" + data.name +
                    ", firstName=" + data.firstName +
                    ", middleName=" + data.middleName +
                    ", lastName=" + data.lastName +
                    ", gender=" + data.gender +
                    ", profileImageUrl=" + data.profileImageUrl + "}";
    }

}
