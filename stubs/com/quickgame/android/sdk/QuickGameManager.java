/*
 * Stand-in for the game SDK's manager (its sign-in, billing, share and analytics services are not
 * rebuilt here): only the members the project calls, state kept in memory for the running app.
 * Results are worked out from the calls: init needs a product code; sign-ins make local accounts
 * whose uid comes from the device id and the kind; billing answers unpaid unless a test calls
 * setAnswerPaid; calls with nothing to answer log one line under the tag "QuickGameSDK".
 */
package com.quickgame.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserBindInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.bean.StoreSku;
import com.quickgame.android.sdk.bean.UserBindResult;
import com.quickgame.android.sdk.listener.CallBackListener;
import com.quickgame.android.sdk.listener.GooglePreRegisterListener;
import com.quickgame.android.sdk.listener.LoginEventTraceListener;
import com.quickgame.android.sdk.listener.QueryStoreSkuListener;
import com.quickgame.android.sdk.model.QGUserHolder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class QuickGameManager {
    private static final String TAG = "QuickGameSDK";
    private static final String SDK_VERSION = "1.0.0-standin";
    private static QuickGameManager instance;
    private static boolean answerPaid;

    public interface CustomerServiceCallback {
        void onCustomerServiceClicked();
    }

    public interface RegisterCallback {
        void succeed(String uid, String userName);
    }

    public interface SDKCallback {
        void onLoginFinished(QGUserData data, QGUserHolder result);

        void onInitFinished(boolean isInited, String message);

        void onLogout();

        void onGooglePlaySub(String productId, String orderId, boolean enabled, boolean autoRenewing);
    }

    public interface QGPaymentCallback {
        void onPayFailed(String orderId, String orderNo, String extraParams);

        void onPayCancel(String orderId, String orderNo, String extraParams);

        void onPaySuccess(String orderId, String orderNo, String goodsId, String extraParams);
    }

    public static abstract class QGUserBindCallback {
        public abstract void onexitUserCenter();

        public abstract void onBindResult(UserBindResult result);

        public abstract void onBindInfoChanged(String loginType, boolean bound, QGUserBindInfo info);

        public abstract void onUnbindResult(UserBindResult result);
    }

    private Context app;
    private SDKCallback sdkCallback;
    private QGPaymentCallback paymentCallback;
    private RegisterCallback registerCallback;
    private LoginEventTraceListener loginEventTraceListener;
    private QGUserBindCallback userBindCallback;
    private boolean inited;
    private QGUserData user;
    private int orderCount;
    /** Accounts that have signed in before, each with the kinds bound to it. */
    private final Map<String, Set<String>> accounts = new HashMap<>();

    public static synchronized QuickGameManager getInstance() {
        if (instance == null) {
            instance = new QuickGameManager();
        }
        return instance;
    }

    /** Billing answers unpaid; only a test's own call sets it to answer paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    private static void log(String line) {
        Log.d(TAG, line);
    }

    public void onCreate(Activity activity) {
        log("onCreate " + activity.getClass().getSimpleName());
        if (app != activity.getApplicationContext()) {
            // A new app process starts with no SDK state.
            app = activity.getApplicationContext();
            sdkCallback = null;
            userBindCallback = null;
            inited = false;
            user = null;
            accounts.clear();
            orderCount = 0;
            answerPaid = false;
        }
    }

    public void onStart(Activity activity) {
        log("onStart " + activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        log("onResume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        log("onPause " + activity.getClass().getSimpleName());
    }

    public void onStop(Activity activity) {
        log("onStop " + activity.getClass().getSimpleName());
    }

    public void onDestroy(Activity activity) {
        log("onDestroy " + activity.getClass().getSimpleName());
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + String.join(",", permissions));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void setCustomerServiceCallback(CustomerServiceCallback callback) {
        log("setCustomerServiceCallback");
    }

    public void setPaymentCallback(QGPaymentCallback callback) {
        paymentCallback = callback;
    }

    public void setRegisterCallback(RegisterCallback callback) {
        registerCallback = callback;
    }

    public void setLoginEventTraceListener(LoginEventTraceListener listener) {
        loginEventTraceListener = listener;
    }

    public void setGooglePreRegisterListener(GooglePreRegisterListener listener) {
        log("setGooglePreRegisterListener");
    }

    public void setSdkConfig(SDKConfig config) {
        log("setSdkConfig " + config);
    }

    public void setUserBindCallback(QGUserBindCallback callback) {
        userBindCallback = callback;
    }

    public void init(Activity activity, String productCode, SDKCallback callback) {
        log("init productCode=" + productCode);
        sdkCallback = callback;
        inited = !TextUtils.isEmpty(productCode);
        callback.onInitFinished(inited, inited ? "init success" : "product code is empty");
    }

    public String getChannelId() {
        String installer = app == null ? null : app.getPackageManager().getInstallerPackageName(app.getPackageName());
        return installer == null ? "" : installer;
    }

    public String getDeviceId(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("quickgame_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    private void signIn(Activity activity, String kind) {
        log("login " + kind);
        if (sdkCallback == null) {
            return;
        }
        if (!inited) {
            if (loginEventTraceListener != null) {
                loginEventTraceListener.onEvent(LoginEventTraceListener.LoginEvent.LOGIN_FAILED, "not initialized");
            }
            sdkCallback.onLoginFinished(null, new QGUserHolder(3, "the SDK is not initialized"));
            return;
        }
        String uid = getDeviceId(activity).substring(0, 12) + "_" + kind;
        String userName = kind + "_" + uid.substring(0, 6);
        user = new QGUserData(uid, userName, kind);
        if (!accounts.containsKey(uid)) {
            accounts.put(uid, new TreeSet<>());
            if (registerCallback != null) {
                registerCallback.succeed(uid, userName);
            }
        }
        if (loginEventTraceListener != null) {
            loginEventTraceListener.onEvent(LoginEventTraceListener.LoginEvent.LOGIN_SUCCESS, kind);
        }
        sdkCallback.onLoginFinished(user, new QGUserHolder(1, "login success"));
    }

    public void login(Activity activity) {
        signIn(activity, "guest");
    }

    public void freeLogin(Activity activity, boolean showLoading) {
        signIn(activity, "guest");
    }

    public void googleLogin(Activity activity) {
        signIn(activity, "google");
    }

    public void facebookLogin(Activity activity) {
        signIn(activity, "facebook");
    }

    public void playGameLogin(Activity activity) {
        signIn(activity, "playgames");
    }

    public QGUserData getUser() {
        return user;
    }

    public boolean checkLoginValid() {
        return user != null;
    }

    public void logout(Activity activity) {
        log("logout " + (user == null ? null : user.getUid()));
        user = null;
        if (sdkCallback != null) {
            sdkCallback.onLogout();
        }
    }

    public void UserTrash(Activity activity) {
        log("UserTrash");
        if (user != null) {
            accounts.remove(user.getUid());
            logout(activity);
        }
    }

    public void UserTrashNoUI(Activity activity) {
        UserTrash(activity);
    }

    public void bindUser(String kind) {
        log("bindUser " + kind);
        if (userBindCallback == null) {
            return;
        }
        if (user == null) {
            userBindCallback.onBindResult(new UserBindResult(kind, false, false, "no user signed in"));
            return;
        }
        accounts.get(user.getUid()).add(kind);
        userBindCallback.onBindResult(new UserBindResult(kind, true, false, "bind success"));
    }

    public QGUserBindInfo getUserBindInfo() {
        Set<String> kinds = user == null ? null : accounts.get(user.getUid());
        return new QGUserBindInfo(kinds == null ? new HashSet<>() : kinds);
    }

    public void pay(Activity activity, QGOrderInfo orderInfo, QGRoleInfo roleInfo, QGPaymentCallback callback) {
        log("pay " + orderInfo + " / " + roleInfo);
        String orderNo = "QG" + (++orderCount);
        if (answerPaid) {
            callback.onPaySuccess(orderInfo.getProductOrderId(), orderNo, orderInfo.getGoodsId(), orderInfo.getExtrasParams());
        } else {
            callback.onPayFailed(orderInfo.getProductOrderId(), orderNo, orderInfo.getExtrasParams());
        }
    }

    public void submitRoleInfo(QGRoleInfo roleInfo) {
        log("submitRoleInfo " + roleInfo);
    }

    public void queryStoreSku(Activity activity, List<String> productIds, QueryStoreSkuListener listener) {
        List<StoreSku> result = new ArrayList<>();
        for (String id : productIds) {
            result.add(new StoreSku(id));
        }
        listener.onResult(result);
    }

    public void callFacebookSharePost(Activity activity, String serverId, String roleId) {
        log("callFacebookSharePost serverId=" + serverId + " roleId=" + roleId);
    }

    public void facebookSharePost(Activity activity, String url, FacebookCallback<Sharer.Result> callback) {
        shareResult("url " + url, TextUtils.isEmpty(url), callback);
    }

    public void facebookShareBitmap(Activity activity, Bitmap bitmap, FacebookCallback<Sharer.Result> callback) {
        shareResult("bitmap " + bitmap, bitmap == null, callback);
    }

    private void shareResult(String content, boolean empty, FacebookCallback<Sharer.Result> callback) {
        log("facebook share " + content);
        if (empty) {
            callback.onError(new FacebookException("nothing to share"));
        } else {
            callback.onSuccess(new Sharer.Result("post_" + Integer.toHexString(content.hashCode())));
        }
    }

    private void otherShare(String where, String content) {
        if (TextUtils.isEmpty(content)) {
            throw new IllegalArgumentException("nothing to share to " + where);
        }
        log("share to " + where + " " + content);
    }

    public void shareToTikTok(Activity activity, String content) {
        otherShare("TikTok", content);
    }

    public void shareToTikTok(Activity activity, ArrayList<String> imageUris) {
        otherShare("TikTok", TextUtils.join(",", imageUris));
    }

    public void shareVideoToTiktok(Activity activity, String videoUri) {
        otherShare("TikTok video", videoUri);
    }

    public void shareToInstagram(Activity activity, String content) {
        otherShare("Instagram", content);
    }

    public void openReview(Activity activity, CallBackListener listener) {
        log("openReview");
        listener.onFinish();
    }

    public void enterUserCenter(Activity activity) {
        log("enterUserCenter");
    }

    public void closeUserCenter() {
        log("closeUserCenter");
    }

    public void showFloatView(Activity activity) {
        log("showFloatView");
    }

    public void closeFloatView(Activity activity) {
        log("closeFloatView");
    }

    public void logEvent(String eventName, double valueToSum, Bundle params) {
        log("facebook logEvent " + eventName + " " + valueToSum + " " + params);
    }

    public void logInitiateCheckoutEvent(String contentId, String contentType, String currency, int numItems,
                                         boolean paymentInfoAvailable, String orderId, double value) {
        log("facebook initiateCheckout " + contentId + " " + contentType + " " + currency + " " + numItems + " "
                + paymentInfoAvailable + " " + orderId + " " + value);
    }

    public void logFbPurchase(double price, String currency, Bundle params) {
        log("facebook purchase " + price + " " + currency + " " + params);
    }

    public void appsFlyerEvent(String eventName, Map<String, Object> params) {
        log("appsFlyer event " + eventName + " " + params);
    }

    public String getAppsFlyerId(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    public void trackAdjustEvent(String token) {
        log("adjust event " + token);
    }

    public void trackAdjustEvent(String token, Map<String, String> callbackParams) {
        log("adjust event " + token + " " + callbackParams);
    }

    public void trackAdjustEvent(String token, String orderId, double amount, String currency) {
        log("adjust revenue " + token + " " + orderId + " " + amount + " " + currency);
    }

    public void trackAdjustEvent(String token, String orderId, double amount, String currency, Map<String, String> callbackParams) {
        log("adjust revenue " + token + " " + orderId + " " + amount + " " + currency + " " + callbackParams);
    }

    public void trackAdjustAdRevenue(String source, double revenue, String currency, int impressionsCount, String adUnit,
                                     String adType, String placement, Map<String, String> callbackParams) {
        log("adjust adRevenue " + source + " " + revenue + " " + currency + " " + impressionsCount + " " + adUnit + " "
                + adType + " " + placement + " " + callbackParams);
    }

    public Map<String, String> getCountryInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("country", Locale.getDefault().getCountry());
        info.put("language", Locale.getDefault().getLanguage());
        return info;
    }

    public void tapDBTrackEvent(String type, JSONObject properties) {
        log("tapDB trackEvent " + type + " " + properties);
    }

    public void tapDBRegisterStaticProperties(JSONObject properties) {
        log("tapDB registerStaticProperties " + properties);
    }

    public void tapDBUnregisterStaticProperty(String property) {
        log("tapDB unregisterStaticProperty " + property);
    }

    public void tapDBClearStaticProperties() {
        log("tapDB clearStaticProperties");
    }

    public void tapDBDeviceUpdate(JSONObject properties) {
        log("tapDB deviceUpdate " + properties);
    }

    public void tapDBDeviceInitialize(JSONObject properties) {
        log("tapDB deviceInitialize " + properties);
    }

    public void tapDBDeviceAdd(JSONObject properties) {
        log("tapDB deviceAdd " + properties);
    }

    public void tapDBUserUpdate(JSONObject properties) {
        log("tapDB userUpdate " + properties);
    }

    public void tapDBUserInitialize(JSONObject properties) {
        log("tapDB userInitialize " + properties);
    }

    public void tapDBUserAdd(JSONObject properties) {
        log("tapDB userAdd " + properties);
    }

    public void singleGameOrderFinish(String sdkOrderId) {
        log("singleGameOrderFinish " + sdkOrderId);
    }

    public void checkPendingHistoryOrder() {
        log("checkPendingHistoryOrder");
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
