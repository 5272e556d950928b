/*
 * Bridges a Unity game to the QuickGame SDK: Unity calls the public request methods, and most of
 * them pack their arguments into a Message for mHandler, whose handleMessage makes the SDK call on
 * the handler's looper. A few methods call the SDK straight away instead, and some run through
 * runOnUiThread. Results come back through SDK, AppsFlyer, Facebook and Firebase listeners, which
 * build JSON strings and hand them to callUnityFunc, which sends them to the Unity object named by
 * gameObjectName. An init result that arrives before that name is set is held in initState and
 * mInitMsg and replayed by setUnityGameObjectName. Lifecycle, permission and activity-result
 * events are forwarded to the SDK, and the static policy flags only matter if they are set before
 * doInit builds the SDK config.
 */
package com.qk.unity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quickgame.android.sdk.AppsFlyerManager;
import com.quickgame.android.sdk.QuickGameManager;
import com.quickgame.android.sdk.SDKConfig;
import com.quickgame.android.sdk.bean.QGOrderInfo;
import com.quickgame.android.sdk.bean.QGRoleInfo;
import com.quickgame.android.sdk.bean.QGUserBindInfo;
import com.quickgame.android.sdk.bean.QGUserData;
import com.quickgame.android.sdk.bean.StoreSku;
import com.quickgame.android.sdk.bean.UserBindResult;
import com.quickgame.android.sdk.firebase.HWFirebaseManager;
import com.quickgame.android.sdk.listener.CallBackListener;
import com.quickgame.android.sdk.listener.GooglePreRegisterListener;
import com.quickgame.android.sdk.listener.LoginEventTraceListener;
import com.quickgame.android.sdk.listener.QueryStoreSkuListener;
import com.quickgame.android.sdk.model.QGUserHolder;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickUnityPlayerProxyActivity extends UnityPlayerActivity implements Handler.Callback {
    private static final String TAG = "QGUnityProxyImp";
    /**
     * Message codes that the request methods post and handleMessage switches on; each value must
     * stay distinct, because a duplicate would send two kinds of request into the same case.
     */
    private static final int MSG_LOGIN = 1;
    private static final int MSG_LOGOUT = 2;
    private static final int MSG_PAY = 3;
    private static final int MSG_ROLEINFO = 4;
    private static final int MSG_SHARE = 5;
    private static final int MSG_USERCENTER = 6;
    private static final int MSG_USER_REMOVE = 7;
    private static final int MSG_USER_REMOVE_NOUI = 8;
    private static final int MSG_FREE_LOGIN = 101;
    private static final int MSG_GOOGLE_LOGIN = 102;
    private static final int MSG_FACEBOOK_LOGIN = 103;
    private static final int MSG_APPLE_LOGIN = 104;
    private static final int MSG_SHARE_URL = 201;
    private static final int MSG_SHARE_IMG = 202;
    private static final int MSG_SHOW_FLOAT = 203;
    private static final int MSG_CLOSE_FLOAT = 204;
    private static final int MSG_SHARE_TIKTOK = 205;
    private static final int MSG_SHARE_TIKTOK_IMAGES = 206;
    private static final int MSG_SHARE_TIKTOK_VIDEO = 207;
    private static final int MSG_SHARE_INS = 208;
    private static final int MSG_BIND_USER = 209;
    private static final int MSG_GO_CHAT = 301;
    private static final int MSG_GOOGLE_REVIEW = 302;
    /**
     * Init outcome kept only while no Unity object name is known: onInitFinished sets SUCCESS or
     * FAILED only when gameObjectName is empty, and setUnityGameObjectName replays it and then
     * resets it to DEFAULT.
     */
    private static final int INIT_FAILED = -1;
    private static final int INIT_DEFAULT = 0;
    private static final int INIT_SUCCESS = 1;
    /**
     * Static so they can be switched on before the activity is created; doInit reads them while
     * building SDKConfig, so setting them after doInit has run has no effect on that config, and
     * nothing in this class turns them back off.
     */
    private static boolean showServicesAndPrivacyPolicy;
    private static boolean showLoginServicesAndPrivacyPolicy;
    /**
     * Assigned in onCreate from the SDK singleton; doInit fetches it again if it is still null,
     * and nearly every other method dereferences it without a check.
     */
    private QuickGameManager sdk;
    private int initState = INIT_DEFAULT;
    /**
     * Failure message from onInitFinished, kept so setUnityGameObjectName can send it as {"msg":
     * ...} later.
     */
    private String mInitMsg = "";
    /**
     * Target object for UnitySendMessage; while it is null or empty, callUnityFunc drops every
     * message it is given.
     */
    private String gameObjectName;
    /**
     * Kept in a field because the same instance is registered in onCreate and passed again to each
     * sdk.pay call in handleMessage.
     */
    private SamplePaymentCallback paymentCallback;
    private QGUserData mUserData = null;
    /**
     * True unless registering the customer-service callback in onCreate throws; requestCustomInit
     * and requestGoChatActivity return early when it is false.
     */
    private boolean haveCustomServiceSDK;

    /**
     * Built during construction with this activity as its Callback, so it binds to the looper of
     * the constructing thread, the main thread, and handleMessage runs there whichever thread
     * calls the request methods.
     */
    Handler mHandler = new Handler(this);
    /**
     * Order matters here: the SDK receives onCreate first, then the login trace listener,
     * customer-service, payment and register callbacks are set, all before doInit can start init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        sdk = QuickGameManager.getInstance();
        sdk.onCreate(this);
        sdkConfig();
        try {
            // Set to true first so it stays true when the setter returns normally; any exception
            // thrown by the setter is caught below and turns the flag false.
            haveCustomServiceSDK = true;
            sdk.setCustomerServiceCallback(new QuickGameManager.CustomerServiceCallback() {
                @Override
                public void onCustomerServiceClicked() {
                    // The user center is closed before Unity is told, so the game can show its own
                    // customer service screen without the SDK screen on top.
                    sdk.closeUserCenter();
                    callUnityFunc("CustomerServiceClicked", "");
                }
            });
        }catch (Exception e){
            Log.d(TAG, "haveCustomService " + haveCustomServiceSDK);
            haveCustomServiceSDK = false;
        }
        paymentCallback = new SamplePaymentCallback();
        sdk.setPaymentCallback(paymentCallback);
        // Sends Unity a JSON object with "uid" and "userName"; if either is null, JSONObject.put
        // leaves that key out.
        sdk.setRegisterCallback(new QuickGameManager.RegisterCallback() {
            @Override
            public void succeed(String uid, String userName) {
                JSONObject json = new JSONObject();
                try {
                    json.put("uid", uid);
                    json.put("userName", userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callUnityFunc("onRegisterCallbackImpl", json.toString());
            }
        });
    }

    @Override
    public void onStart() {
        // The lifecycle overrides below hand each event to the SDK before the Unity base class
        // sees it, so the SDK's own screens track the activity state.
        Log.d(TAG, "onStart");
        sdk.onStart(this);
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        Log.d(TAG, "onResume");
        sdk.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        sdk.onPause(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        sdk.onStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        sdk.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        // Permission results and activity results are forwarded to the SDK, then to super, so that
        // results of requests made by the SDK's own UI reach it.
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        sdk.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passed to sdk.init in doInit; converts login, init, logout and subscription results into
     * Unity calls.
     */
    private class SampleSDKCallback implements QuickGameManager.SDKCallback{

        @Override
        public void onLoginFinished(QGUserData data, QGUserHolder result) {
            Log.d(TAG, "onLoginFinished");
            // State code 1 is success and 2 is cancel. A cancel and any other code both send
            // "onLoginFailed" with result.toString(), so Unity can tell them apart only from that
            // text.
            if (result.getStateCode() == 1) {
                Log.d(TAG, "LOGIN_SUCCESS>uid:" + data.getUid());
                callUnityFunc("onLoginSuccess", data.toString());
            } else if (result.getStateCode() == 2) {
                Log.d(TAG, "onLoginCancel");
                callUnityFunc("onLoginFailed", result.toString());
            } else {
                Log.d(TAG, "onLoginFailed");
                callUnityFunc("onLoginFailed", result.toString());
            }
        }

        /**
         * If Unity has already named its object, the result is sent at once and initState stays
         * DEFAULT. Otherwise it is parked. Example: init fails with "net error" before
         * setUnityGameObjectName; initState becomes FAILED and mInitMsg "net error", and the later
         * name call sends onInitFailed {"msg":"net error"}.
         */
        @Override
        public void onInitFinished(boolean isInited, String message) {
            if (isInited) {
                Log.d(TAG, "channelId:"+sdk.getChannelId() + "INIT_SUCCESS->");
                if (!TextUtils.isEmpty(gameObjectName)) {
                    JSONObject json = new JSONObject();
                    // The success payload is an empty JSON object, "{}".
                    callUnityFunc("onInitSuccess", json.toString());
                } else {
                    initState = INIT_SUCCESS;
                }
            } else {
                Log.d(TAG, "INIT_FAILED->");
                if (!TextUtils.isEmpty(gameObjectName)) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("msg", message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callUnityFunc("onInitFailed", json.toString());
                } else {
                    mInitMsg = message;
                    initState = INIT_FAILED;
                }
            }
        }

        @Override
        public void onLogout() {
            Log.d(TAG, "onLogoutSuccess");
            callUnityFunc("onLogoutSuccess", "success");
        }

        /**
         * Only productId and orderId reach Unity, through onSubsSkuCallbackImpl; a null value
         * makes put drop that key.
         */
        @Override
        public void onGooglePlaySub(String productId, String orderId, boolean enabled, boolean autoRenewing) {
            Log.d(TAG, "google 订阅 回调");
            JSONObject jo = new JSONObject();
            try {
                jo.put("productId", productId);
                jo.put("orderId", orderId);
                callUnityFunc("onSubsSkuCallbackImpl", jo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  QGPaymentCallback 接口用于管理支付流程与支付结果的监听
     **/
    class SamplePaymentCallback implements QuickGameManager.QGPaymentCallback{

        /**
         * Payment outcomes from sdk.pay go to Unity as JSON built with the keys orderId, orderNo
         * and extraParam; success adds goodsId.
         */
        @Override
        public void onPayFailed(String orderId, String orderNo, String extraParams) {
            Log.d(TAG, "onPayFailed");
            JSONObject json = new JSONObject();
            try {
                // Prefixing with "" turns a null orderId into the text "null", so the key is
                // always present, while a null orderNo or extraParams is dropped from the object
                // by put.
                json.put("orderId", "" + orderId);
                json.put("orderNo", orderNo);
                json.put("extraParam", extraParams);
            } catch (Exception e) {}
            callUnityFunc("onPayFailed", json.toString());
        }

        @Override
        public void onPayCancel(String orderId, String orderNo, String extraParams) {
            Log.d(TAG, "onPayCancel");
            JSONObject json = new JSONObject();
            try {
                // Here all three values are prefixed, so each key is always present, holding
                // "null" when the SDK passed null.
                json.put("orderId", "" + orderId);
                json.put("extraParam", "" + extraParams);
                json.put("orderNo", "" + orderNo);
            } catch (Exception e) {}

            callUnityFunc("onPayCancel", json.toString());
        }

        @Override
        public void onPaySuccess(String orderId, String orderNo, String goodsId, String extraParams) {
            Log.d(TAG, "onPaySuccess");
            JSONObject json = new JSONObject();
            try {
                json.put("goodsId", goodsId);
                json.put("orderId", orderId);
                json.put("orderNo", orderNo);
                json.put("extraParam", extraParams);
            } catch (Exception e) {}
            callUnityFunc("onPaySuccess", json.toString());
        }
    }

    /**
     * Registered from onCreate, before init, so login trace events from the first login attempt
     * already reach Unity.
     */
    private void sdkConfig() {
        sdk.setLoginEventTraceListener(new LoginEventTraceListener() {
            @Override
            public void onEvent(LoginEvent event, String message) {
                Log.d(TAG, "LoginEventTrace="+event.name());
                JSONObject json = new JSONObject();
                try {
                    // Payload is {"name": event name, "msg": message}, with the text "null" when
                    // message is null.
                    json.put("name", "" + event.name());
                    json.put("msg", "" + message);
                } catch (Exception e) {
                }
                callUnityFunc("callLoginTraceEventToGame", json.toString());
            }
        });
    }

    /**
     * Order of steps: pre-register listener, SDKConfig built from meta-data and the static flags
     * and set, optional AppsFlyer listener, then sdk.init, then the bind callback; the config and
     * listeners are in place before init is called.
     */
    public void doInit() {
        Log.d(TAG, "doInit");
        if (sdk == null) {
            sdk = QuickGameManager.getInstance();
        }
        sdk.setGooglePreRegisterListener(new GooglePreRegisterListener() {
            @Override
            public void onCheckSuccess() {
                callUnityFunc("onCheckPreRegisterSuccess","");
            }
        });
        SDKConfig.Builder sdkConfigBuilder = new SDKConfig.Builder();

        // Optional AndroidManifest meta-data; when it is empty, the builder keeps its default for
        // that setting.
        if (!TextUtils.isEmpty(SDKUtils.getMetaData(this, "AF_Purchase_MORE"))) {
            sdkConfigBuilder.setMoreAppsFlyerPurchaseEvent(SDKUtils.getMetaData(this, "AF_Purchase_MORE"));
        }
        if (showServicesAndPrivacyPolicy) {
            sdkConfigBuilder.showServicesAndPrivacyPolicy();
        }
        if (showLoginServicesAndPrivacyPolicy) {
            sdkConfigBuilder.showLoginServicesAndPrivacyPolicy();
        }
        sdk.setSdkConfig(sdkConfigBuilder.build());

        SampleSDKCallback sdkCallback = new SampleSDKCallback();
        // Stays empty if reading or trimming the meta-data fails, and init is still called with
        // the empty code.
        String productCode = "";
        try
        {
            // the product code is the meta-data value without its first two characters
            String code = getMeta(this, "QKproductCode");
            Log.d(TAG, "QKproductCode=" + code);
            // getMeta returns "1" when there is no meta-data bundle, and "1".substring(2) throws
            // StringIndexOutOfBoundsException; a null value throws NullPointerException. Both are
            // caught below, leaving productCode as "".
            productCode = code.substring(2);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "get ProductCode exception: " + e.getMessage());
        }
        Log.d(TAG, "productCode=" + productCode);

        // The conversion listener is only set when the DEV_KEY meta-data is non-empty; each
        // callback forwards either its map as JSON text or the raw error message.
        if (!TextUtils.isEmpty(SDKUtils.getMetaData(this, "DEV_KEY"))) {
            AppsFlyerManager.setConversionListener(new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> conversionData) {
                    String conversionDataStr = new JSONObject(conversionData).toString();
                    callUnityFunc("onConversionDataSuccess", conversionDataStr);
                }

                @Override
                public void onConversionDataFail(String errorMessage) {
                    callUnityFunc("onConversionDataFail", errorMessage);
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> attributionInfo) {
                    String attributionStr = new JSONObject(attributionInfo).toString();
                    callUnityFunc("onAppOpenAttribution", attributionStr);
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                    callUnityFunc("onAttributionFailure", errorMessage);
                }
            });

            // Debug logging for the AppsFlyer library is turned on only when the AF_DEBUG
            // meta-data reads as true.
            if (SDKUtils.getBooleanMetaData(this, "AF_DEBUG")) {
                AppsFlyerLib.getInstance().setDebugLog(true);
            }
        }

        // sdkCallback receives onInitFinished, which then drives the initState handling described
        // above.
        sdk.init(this, productCode ,sdkCallback);

        // Set after init is called; results of bindUser requests and unbind actions reach Unity
        // through it.
        sdk.setUserBindCallback(new BindUnbindUserCallback());

    }

    /**
     * Each bind or unbind result goes one of three ways: ok sends result.toString(), canceled
     * sends only result.loginType, anything else sends result.toString() to the failure method.
     */
    private class BindUnbindUserCallback extends QuickGameManager.QGUserBindCallback {

        @Override
        public void onexitUserCenter() {

        }

        @Override
        public void onBindResult(UserBindResult result) {
            if (result.isOk()) {
                callUnityFunc("onBindSuccessImpl", result.toString());
            } else {
                if (result.isCanceled()) {
                    callUnityFunc("onBindCancel", result.loginType);
                } else {
                    callUnityFunc("onBindFailedImpl", result.toString());
                }
            }
        }

        @Override
        public void onBindInfoChanged(String s, boolean b, QGUserBindInfo qgUserBindInfo) {

        }

        @Override
        public void onUnbindResult(UserBindResult result) {
            if (result.isOk()) {
                callUnityFunc("onUnBindSuccessImpl", result.toString());
            } else {
                if (result.isCanceled()) {
                    callUnityFunc("onUnBindCancel", result.loginType);
                } else {
                    callUnityFunc("onUnBindFailedImpl", result.toString());
                }
            }
        }
    }

    /**
     * Like the other request methods, it only posts a message and returns at once; the SDK call
     * happens later in handleMessage, and the result comes back through SampleSDKCallback.
     */
    public void requestLogin() {
        Log.d(TAG, "requestLogin");
        mHandler.sendEmptyMessage(MSG_LOGIN);
    }

    public void requestFreeLogin() {
        Log.d(TAG, "requestFreeLogin");
        mHandler.sendEmptyMessage(MSG_FREE_LOGIN);
    }

    public void requestGoogleLogin() {
        Log.d(TAG, "requestGoogleLogin");
        mHandler.sendEmptyMessage(MSG_GOOGLE_LOGIN);
    }

    public void requestFacebookLogin() {
        Log.d(TAG, "requestFacebookLogin");
        mHandler.sendEmptyMessage(MSG_FACEBOOK_LOGIN);
    }

    public void requestAppleLogin() {
        Log.d(TAG, "requestAppleLogin");
        mHandler.sendEmptyMessage(MSG_APPLE_LOGIN);
    }

    public void requestLogout() {
        Log.d(TAG, "requestLogout");
        mHandler.sendEmptyMessage(MSG_LOGOUT);
    }

    public void requestUserTrash() {
        Log.d(TAG, "requestUserTrash");
        mHandler.sendEmptyMessage(MSG_USER_REMOVE);
    }

    public void requestUserTrashNoUI() {
        Log.d(TAG, "requestUserTrashNoUI");
        mHandler.sendEmptyMessage(MSG_USER_REMOVE_NOUI);
    }

    /**
     * serverId and roleId travel in a HashMap under fixed keys that the MSG_SHARE case reads back.
     */
    public void requestShare(String serverId, String roleId) {
        Log.d(TAG, "requestShare 1");
        Message msg = mHandler.obtainMessage(MSG_SHARE);
        HashMap<String, String> shareData = new HashMap<>();
        shareData.put("serverId", serverId);
        shareData.put("roleId", roleId);
        msg.obj = shareData;
        msg.sendToTarget();
    }


    /**
     * Only url is placed in the message; the MSG_SHARE_URL case passes it to facebookSharePost
     * with a new FacebookShareCallback.
     */
    public void requestShareUrl(String url, String desc) {
        Log.d(TAG, "requestShareUrl");
        Message msg = mHandler.obtainMessage(MSG_SHARE_URL);
        msg.obj = url;
        msg.sendToTarget();
    }


    /**
     * Decoding runs on the calling thread, before anything is posted: the path is first read as a
     * URI through the content resolver, with ImageDecoder on API 28 and up and MediaStore below.
     * If that raises IOException, it falls back to reading a plain file at imgPath. A missing file
     * or a null bitmap ends the call with only a warning, and Unity receives no share callback.
     */
    public void requestShareImg(String imgPath, String desc) {
        Log.d(TAG, "requestShareImg " + imgPath);
        Bitmap bitmap = null;
        Uri imgUri = Uri.parse(imgPath);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), imgUri);
                bitmap = ImageDecoder.decodeBitmap(source);
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);
            }
        } catch (IOException e) {
            // Example: for a plain path that the resolver cannot open, the IOException leads here,
            // and if the file exists BitmapFactory decodes it directly.
            File file = new File(imgPath);
            if (!file.exists()) {
                Log.w(TAG, "requestShareImg IOException " + e.getMessage());
                return;
            }
            bitmap = BitmapFactory.decodeFile(imgPath);
        }
        if (null == bitmap) {
            Log.w(TAG, "requestShareImg error: file not exist");
            return;
        }
        // The decoded Bitmap itself travels as msg.obj to the MSG_SHARE_IMG case.
        Message msg = mHandler.obtainMessage(MSG_SHARE_IMG);
        msg.obj = bitmap;
        msg.sendToTarget();
    }

    public void requestUserCenter() {
        Log.d(TAG, "requestUserCenter");
        mHandler.sendEmptyMessage(MSG_USERCENTER);
    }

    /**
     * Ignored until onCreate or doInit has assigned sdk; the same guard is used in
     * requestCloseFloat.
     */
    public void requestShowFloat() {
        Log.d(TAG, "requestShowFloat");
        if (sdk == null)
            return;
        mHandler.sendEmptyMessage(MSG_SHOW_FLOAT);
    }

    public void requestCloseFloat() {
        Log.d(TAG, "requestCloseFloat");
        if (sdk == null)
            return;
        mHandler.sendEmptyMessage(MSG_CLOSE_FLOAT);
    }

    /**
     * A fresh instance is made for each share; each outcome sends an empty payload, so Unity
     * learns only whether the share succeeded, was canceled or failed.
     */
    private class FacebookShareCallback implements FacebookCallback<Sharer.Result> {

        @Override
        public void onSuccess(Sharer.Result result) {
            callUnityFunc("onShareSuccess", "");
        }

        @Override
        public void onCancel() {
            callUnityFunc("onShareCancel", "");
        }

        @Override
        public void onError(FacebookException error) {
            callUnityFunc("onShareFailed", "");
        }
    }


    /**
     * Returns "" when the SDK has no current user; otherwise it fetches the user a second time to
     * read the uid.
     */
    public String getUserId_2() {
        Log.d(TAG, "getUserId");
        if(QuickGameManager.getInstance().getUser()==null) {
            return "";
        }
        return QuickGameManager.getInstance().getUser().getUid();
    }

    public String getChannelId() {
        Log.d(TAG, "getChannelId");
        return QuickGameManager.getInstance().getChannelId();
    }

    /**
     * Returns false when no user is logged in.
     */
    public boolean isUserGuest() {
        Log.d(TAG, "getUserId");
        if(QuickGameManager.getInstance().getUser()==null) {
            return false;
        }
        return QuickGameManager.getInstance().getUser().isGuest();
    }

    public String requestGetDeviceId() {
        Log.d(TAG, "requestGetDeviceId");
        return QuickGameManager.getInstance().getDeviceId(QuickUnityPlayerProxyActivity.this);
    }

    public boolean requestCheckLoginValid() {
        Log.d(TAG, "requestCheckLoginValid");
        return QuickGameManager.getInstance().checkLoginValid();
    }

    /**
     * Runs on the calling thread: money goes through Double.parseDouble, so "4.99" becomes 4.99,
     * while a non-numeric value throws NumberFormatException and a null throws
     * NullPointerException, both before any message is posted. An empty type defaults the sku type
     * to "inapp". passthrough and callbackUrl are set only when non-empty.
     */
    public void requestPay(String subject, String productId, String passthrough, String money, String skuId,
                           String type, String unit, String callbackUrl, String roleId, String roleLevel, String roleName,
                           String serverId, String serverName, String vipLevel){
        Log.d(TAG, "requestPay");
        QGOrderInfo orderInfo = new QGOrderInfo();
        orderInfo.setOrderSubject(subject);
        orderInfo.setProductOrderId(productId);
        orderInfo.setAmount(Double.parseDouble(money));
        orderInfo.setSuggestCurrency(unit);
        orderInfo.setGoodsId(skuId);
        if (!TextUtils.isEmpty(passthrough)) {
            orderInfo.setExtrasParams(passthrough);
        }
        if (!TextUtils.isEmpty(callbackUrl)) {
            orderInfo.setCallbackURL(callbackUrl);
        }
        if (TextUtils.isEmpty(type)) {
            orderInfo.setSkuType("inapp");
        } else {
            orderInfo.setSkuType(type);
        }
        QGRoleInfo roleInfo = new QGRoleInfo();
        roleInfo.setRoleId(roleId);
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setRoleName(roleName);
        roleInfo.setServerId(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setVipLevel(vipLevel);
        // The order and role objects share one HashMap under keys the MSG_PAY case casts back, so
        // both sides must keep the same key names.
        Message msg = mHandler.obtainMessage(MSG_PAY);
        HashMap<String, Object> data = new HashMap<>();
        data.put("orderInfo", orderInfo);
        data.put("roleInfo", roleInfo);
        msg.obj = data;
        msg.sendToTarget();
    }

    /**
     * Builds the role object on the calling thread and posts it; the MSG_ROLEINFO case submits it
     * through sdk.submitRoleInfo.
     */
    public void requestUpdateRole(String serverName,
                                  String serverId,
                                  String roleName,
                                  String roleId,
                                  String vipLevel,
                                  String roleLevel
    ) {
        Log.d(TAG, "requestUpdateRole");
        QGRoleInfo roleInfo = new QGRoleInfo();
        roleInfo.setRoleLevel(roleLevel);
        roleInfo.setRoleName(roleName);
        roleInfo.setServerName(serverName);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setServerId(serverId);
        roleInfo.setRoleId(roleId);
        Message msg = mHandler.obtainMessage(MSG_ROLEINFO);
        msg.arg1 = 0;
        msg.obj = roleInfo;
        msg.sendToTarget();
    }

    /**
     * This and the other tracking methods below call the SDK directly on the caller's thread
     * rather than through mHandler; params is JSON text converted by SDKUtils.
     */
    public void requestFacebookEvent(String eventName, double valuetoSum, String params) {
        Log.d(TAG, "facebook report:" + eventName + "," + valuetoSum + "," + params);
        sdk.logEvent(eventName, valuetoSum, SDKUtils.jsonStr2Bundle(params));
    }

    public void requestFacebookInitiatedCheckout(String contentID,
                                                 String contentType,
                                                 String currency,
                                                 int numItems,
                                                 boolean paymentInfoAvailable,
                                                 String orderId,
                                                 double value)
    {
        Log.d(TAG, "facebook requestFacebookInitiatedCheckout report  :" + contentType + "," + orderId + "," + value);
        sdk.logInitiateCheckoutEvent(contentID,contentType, currency,numItems,paymentInfoAvailable, orderId,value );
    }

    public void requestFacebookPurchase(double price, String currency, String params) {
        Log.d(TAG, "facebook purchase report:" + price + "," + currency + "," + params);
        sdk.logFbPurchase(price, currency, SDKUtils.jsonStr2Bundle(params));
    }

    public void requestAppsFlyerEvent(String eventName, String params) {
        Log.d(TAG, "af report:" + eventName + "," + params);
        sdk.appsFlyerEvent(eventName, SDKUtils.jsonStr2Map(params));
    }

    /**
     * Adjust overloads: this one sends only the event parameter, the next adds callback parameters
     * parsed from JSON text, and the later ones add an order id, amount and currency.
     */
    public void requestAdjustEvent(String params) {
        Log.d(TAG, "adj report:" + params);
        sdk.trackAdjustEvent(params);
    }

    public void requestAdjustEvent(String params, String callBackParams) {
        Log.d(TAG, "adj report:" + params);
        sdk.trackAdjustEvent(params, SDKUtils.jsonStr2StringMap(callBackParams));
    }

    public void requestShareToTikTok(String params) {
        Log.d(TAG, "requestShareToTikTok:" + params);
        Message msg = mHandler.obtainMessage(MSG_SHARE_TIKTOK);
        msg.obj = params;
        msg.sendToTarget();
    }

    public void requestShareToTikTok2(String params) {
        Log.d(TAG, "requestShareToTikTok2:" + params);
        Message msg = mHandler.obtainMessage(MSG_SHARE_TIKTOK_IMAGES);
        msg.obj = params;
        msg.sendToTarget();
    }

    public void requestShareToTikTokVideo(String params) {
        Log.d(TAG, "requestShareToTikTokVideo:" + params);
        Message msg = mHandler.obtainMessage(MSG_SHARE_TIKTOK_VIDEO);
        msg.obj = params;
        msg.sendToTarget();
    }

    public void requestShareToIns(String params) {
        Log.d(TAG, "requestShareToIns:" + params);
        Message msg = mHandler.obtainMessage(MSG_SHARE_INS);
        msg.obj = params;
        msg.sendToTarget();
    }

    public void requestBindUser(String params) {
        Log.d(TAG, "requestBindUser:" + params);
        Message msg = mHandler.obtainMessage(MSG_BIND_USER);
        msg.obj = params;
        msg.sendToTarget();
    }

    /**
     * amount is parsed with Double.parseDouble, so a non-numeric string throws before the SDK sees
     * the event.
     */
    public void requestAdjustEvent(String params, String orderId, String amount, String currency) {
        Log.d(TAG, "adj report pay event:" + params);
        sdk.trackAdjustEvent(params, orderId, Double.parseDouble(amount), currency);
    }

    public void requestAdjustEvent(String params, String orderId, String amount, String currency, String callbackParam) {
        Log.d(TAG, "adj report pay event:" + params);
        sdk.trackAdjustEvent(params, orderId, Double.parseDouble(amount), currency, SDKUtils.jsonStr2StringMap(callbackParam));
    }

    /**
     * revenue is parsed the same way; paramStr is JSON text turned into a string map for the
     * callback parameters.
     */
    public void requestAdjustAdRevenue(String params, String revenue, String currency, int impressionsCount, String adUnit, String adType, String adRevenuePlacement, String paramStr) {
        Log.d(TAG, "adj report AdRevenue:" + params);
        Log.d(TAG, "adj report impressionsCount:" + impressionsCount);
        Log.d(TAG, "adj report adRevenuePlacement:" + adRevenuePlacement);
        Log.d(TAG, "adj report callbackParams:" + paramStr);
        sdk.trackAdjustAdRevenue(params, Double.parseDouble(revenue), currency, impressionsCount, adUnit, adType, adRevenuePlacement, SDKUtils.jsonStr2StringMap(paramStr));
    }

    /**
     * Goes to HWFirebaseManager, not to sdk, with params converted to a Bundle by SDKUtils.
     */
    public void requestFirebaseEvent(String eventName, String params) {
        Log.d(TAG, "firebase report:" + eventName + "," + params);
        HWFirebaseManager.getInstance().logCustomEvent(eventName, SDKUtils.jsonStr2Bundle(params));
    }

    /**
     * An empty or null id list answers Unity at once with "". Otherwise the ids are split on
     * commas without trimming, so "a, b" queries "a" and " b".
     */
    public void requestQueryGoogleSku(String productIds) {
        Log.d(TAG, "requestQueryGoogleSkuDetail " + productIds);
        if (TextUtils.isEmpty(productIds)) {
            callUnityFunc("onQueryGoogleSkuResultImpl", "");
            return;
        }
        List<String> productIdList = Arrays.asList(productIds.split(","));
        sdk.queryStoreSku(QuickUnityPlayerProxyActivity.this, productIdList, new QueryStoreSkuListener() {
            @Override
            public void onResult(List<StoreSku> result) {
                JSONArray jsonArray = null;
                // Unity gets a JSON array of each sku's getJson() value, or "" when the store
                // returns null or no skus.
                if (result != null && !result.isEmpty()) {
                    jsonArray = new JSONArray();
                    for (StoreSku sku : result) {
                        jsonArray.put(sku.getJson());
                    }
                    callUnityFunc("onQueryGoogleSkuResultImpl", jsonArray.toString());
                } else {
                    callUnityFunc("onQueryGoogleSkuResultImpl", "");
                }
            }
        });
    }

    public String requestAppsFlyerId() {
        return sdk.getAppsFlyerId(QuickUnityPlayerProxyActivity.this);
    }

    /**
     * The country info map is returned to Unity as JSON object text.
     */
    public String requestCountryInfo() {
        Map<String, String> info = sdk.getCountryInfo();
        JSONObject object = new JSONObject(info);
        return object.toString();
    }

    /**
     * Empty properties send {}; text that is not valid JSON sends null. Any exception from the
     * first tapDBTrackEvent call also leads to a second call with null.
     */
    public void requestTapDBTrackEvent(String type, String properties) {
        Log.d(TAG, "requestTapDBTrackEvent " + type + " / " + properties);
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(properties)) {
                json = new JSONObject(properties);
            }
            sdk.tapDBTrackEvent(type, json);
        } catch (Exception e) {
            sdk.tapDBTrackEvent(type, null);
        }
    }

    /**
     * In this and the later TapDB methods, text that JSONObject cannot parse, empty text included,
     * is only logged, and the SDK is not called.
     */
    public void requestTapDBRegisterStaticProperties(String properties) {
        try {
            JSONObject json = new JSONObject(properties);
            sdk.tapDBRegisterStaticProperties(json);
        } catch (Exception e) {
            Log.w(TAG, "requestTapDBRegisterStaticProperties " + e.getMessage());
        }
    }

    public void requestTapDBUnregisterStaticProperty(String property) {
        sdk.tapDBUnregisterStaticProperty(property);
    }

    public void requestTapDBClearStaticProperties() {
        sdk.tapDBClearStaticProperties();
    }

    public void requestTapDBDeviceUpdate(String properties) {
        try {
            JSONObject json = new JSONObject(properties);
            sdk.tapDBDeviceUpdate(json);
        } catch (Exception e) {
            Log.w(TAG, "tapDBDeviceUpdate " + e.getMessage());
        }
    }

    public void requestTapDBDeviceInitialize(String properties) {
        try {
            JSONObject json = new JSONObject(properties);
            sdk.tapDBDeviceInitialize(json);
        } catch (Exception e) {
            Log.w(TAG, "tapDBDeviceInitialize " + e.getMessage());
        }
    }

    public void requestTapDBDeviceAdd(String properties) {
        try {
            JSONObject json = new JSONObject(properties);
            sdk.tapDBDeviceAdd(json);
        } catch (Exception e) {
            Log.w(TAG, "tapDBDeviceAdd " + e.getMessage());
        }
    }

    public void requestTapDBUserUpdate(String properties) {
        try {
            JSONObject json = new JSONObject(properties);
            sdk.tapDBUserUpdate(json);
        } catch (Exception e) {
            Log.w(TAG, "tapDBUserUpdate " + e.getMessage());
        }
    }

    /**
     * Uses runOnUiThread rather than mHandler; the order id is captured as a final variable for
     * the Runnable.
     */
    public void requestSingleGameOrderFinish(final String sdkOrderId) {
        Log.d(TAG, "singleGameOrderFinish:" + sdkOrderId);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.singleGameOrderFinish(sdkOrderId);
            }
        });
    }

    public void requestTapDBUserInitialize(String properties) {
        try {
            JSONObject json = new JSONObject(properties);
            sdk.tapDBUserInitialize(json);
        } catch (Exception e) {
            Log.w(TAG, "tapDBUserInitialize " + e.getMessage());
        }
    }

    public void requestTapDBUserAdd(String properties) {
        try {
            JSONObject json = new JSONObject(properties);
            sdk.tapDBUserAdd(json);
        } catch (Exception e) {
            Log.w(TAG, "tapDBUserAdd " + e.getMessage());
        }
    }

    /**
     * Returns the bind info's toString() text directly to Unity.
     */
    public String requestGetUserBindInfo() {
        return sdk.getUserBindInfo().toString();
    }

    public void requestCheckPendingHistoryOrder() {
        QuickGameManager.getInstance().checkPendingHistoryOrder();
    }

    public String requestGetSdkVersion() {
        return sdk.getSdkVersion();
    }

    /**
     * Only checks the customer-service flag and logs; no SDK call is made with these arguments.
     */
    public void requestCustomInit(String configUrl, String productCode, String userId, String userName,
                                  String serverId, String serverName, String roleId, String roleName, String roleLevel, String vipLevel) {
        if (!haveCustomServiceSDK) {
            Log.d(TAG, "not found custom service sdk");
            return;
        }
        Log.d(TAG, "requestCustomInit");
    }

    public void requestGoChatActivity(){
        if (!haveCustomServiceSDK) {
            Log.d(TAG, "not found custom service sdk");
            return;
        }
        Log.d(TAG, "requestGoChatActivity");
        mHandler.obtainMessage(MSG_GO_CHAT).sendToTarget();
    }

    /**
     * The MSG_GOOGLE_REVIEW case opens the review flow and reports completion to Unity.
     */
    public void requestOpenReview() {
        Log.d(TAG, "requestOpenReview");
        mHandler.obtainMessage(MSG_GOOGLE_REVIEW).sendToTarget();
    }

    /**
     * Replays a parked init result once: after the switch, initState goes back to DEFAULT, so
     * calling this again sends nothing. When init finished after a name was set, the result was
     * already sent and initState was never changed.
     */
    public void setUnityGameObjectName(String objectName) {
        gameObjectName = objectName;
        Log.d(TAG, "gameObjectName=" + objectName);
        switch (initState) {
            case INIT_DEFAULT: {
                break;
            }
            case INIT_SUCCESS: {
                Log.d(TAG, "onInitSuccess");
                JSONObject json = new JSONObject();
                callUnityFunc("onInitSuccess", json.toString());
                break;
            }
            case INIT_FAILED: {
                Log.d(TAG, "onInitFailed");
                JSONObject json = new JSONObject();
                try {
                    json.put("msg", mInitMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callUnityFunc("onInitFailed", json.toString());
                break;
            }
        }
        initState = INIT_DEFAULT;
    }

    /**
     * Messages sent while gameObjectName is empty are lost, not queued; only the init result has
     * its own replay path.
     */
    public void callUnityFunc(final String funcName, final String param) {
        if (TextUtils.isEmpty(gameObjectName)) {
            Log.d(TAG, "gameObject is null, please set gameObject first");
            return;
        }
        Log.d(TAG, "callUnityFunc " + funcName);
        if (!TextUtils.isEmpty(param)) {
            Log.d(TAG, "callUnityFunc param " + param);
        }
        // A null param is sent as "", so Unity always receives a string.
        final String finalParamStr = param == null ? "" : param;
        // runOnUiThread runs the Runnable at once when already on the main thread and queues it
        // otherwise, so the send is always made from the main thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage(gameObjectName, funcName, finalParamStr);
            }
        });
    }

    /**
     * Runs on mHandler's looper. Returning false lets Handler.handleMessage run afterwards, and
     * the base Handler does nothing there, so each message is handled only by this switch.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOGIN: {
                Log.d(TAG, "login");
                sdk.login(this);
                break;
            }
            case MSG_FREE_LOGIN: {
                Log.d(TAG, "freeLogin");
                sdk.freeLogin(this, true);
                break;
            }
            case MSG_GOOGLE_LOGIN: {
                Log.d(TAG, "googleLogin");
                sdk.googleLogin(this);
                break;
            }
            case MSG_FACEBOOK_LOGIN: {
                Log.d(TAG, "facebookLogin");
                sdk.facebookLogin(this);
                break;
            }
            case MSG_APPLE_LOGIN: {
                Log.d(TAG, "appleLogin");
                break;
            }
            case MSG_BIND_USER: {
                try {
                    sdk.bindUser((String) msg.obj);
                } catch (Exception e) {
                    Log.e(TAG, "bindUser " + e.getMessage());
                }
                break;
            }
            case MSG_LOGOUT: {
                Log.d(TAG, "logout");
                sdk.logout(this);
                break;
            }
            case MSG_USER_REMOVE: {
                Log.d(TAG, "UserTrash");
                sdk.UserTrash(this);
                break;
            }
            case MSG_USER_REMOVE_NOUI: {
                Log.d(TAG, "UserTrash");
                sdk.UserTrashNoUI(this);
                break;
            }
            case MSG_PAY: {
                Log.d(TAG, "pay");
                // Unchecked casts; they hold only because requestPay stores exactly these types
                // under these keys.
                HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
                QGOrderInfo orderInfo = (QGOrderInfo) data.get("orderInfo");
                QGRoleInfo roleInfo = (QGRoleInfo) data.get("roleInfo");
                sdk.pay(this, orderInfo, roleInfo, paymentCallback);
                break;
            }
            case MSG_ROLEINFO: {
                Log.d(TAG, "update role info");
                QGRoleInfo qgRoleInfo = (QGRoleInfo) msg.obj;
                sdk.submitRoleInfo(qgRoleInfo);
                break;
            }
            case MSG_SHARE: {
                HashMap<String, String> shareData = (HashMap<String, String>) msg.obj;
                String serverId = shareData.get("serverId");
                String roleId = shareData.get("roleId");
                // serverId and roleId come from the HashMap built in requestShare.
                sdk.callFacebookSharePost(this, serverId, roleId);
                break;
            }
            case MSG_USERCENTER: {
                sdk.enterUserCenter(this);
                break;
            }
            case MSG_SHARE_URL: {
                String url = (String) msg.obj;
                sdk.facebookSharePost(this, url, new FacebookShareCallback());
                break;
            }
            case MSG_SHARE_IMG: {
                Bitmap imgBitmap = (Bitmap) msg.obj;
                sdk.facebookShareBitmap(this, imgBitmap, new FacebookShareCallback());
                break;
            }
            case MSG_SHOW_FLOAT: {
                Log.d(TAG, "show float");
                sdk.showFloatView(this);
                break;
            }
            case MSG_CLOSE_FLOAT: {
                Log.d(TAG, "close float");
                sdk.closeFloatView(this);
                break;
            }
            case MSG_SHARE_TIKTOK: {
                try {
                    sdk.shareToTikTok(this, (String) msg.obj);
                } catch (Exception e) {
                    Log.e(TAG, "shareToTikTok " + e.getMessage());
                }
                break;
            }
            case MSG_SHARE_TIKTOK_IMAGES: {
                try {
                    // Comma-separated URIs are copied into an ArrayList, because Arrays.asList
                    // gives a fixed-size list backed by the array.
                    List<String> imgUriList = Arrays.asList(((String) msg.obj).split(","));
                    sdk.shareToTikTok(this, new ArrayList<>(imgUriList));
                } catch (Exception e) {
                    Log.e(TAG, "shareToTikTok " + e.getMessage());
                }
                break;
            }
            case MSG_SHARE_TIKTOK_VIDEO: {
                try {
                    sdk.shareVideoToTiktok(this, (String) msg.obj);
                } catch (Exception e) {
                    Log.e(TAG, "shareToTikTok " + e.getMessage());
                }
                break;
            }
            case MSG_SHARE_INS: {
                try {
                    sdk.shareToInstagram(this, (String) msg.obj);
                } catch (Exception e) {
                    Log.e(TAG, "shareToInstagram " + e.getMessage());
                }
                break;
            }
            case MSG_GOOGLE_REVIEW: {
                // Unity must define a method spelled exactly "oNOpenReviewFinish" to receive this
                // callback.
                sdk.openReview(this, new CallBackListener() {
                    @Override
                    public void onFinish() {
                        callUnityFunc("oNOpenReviewFinish", "");
                    }
                });
                break;
            }
            case MSG_GO_CHAT:{
                Log.d(TAG, "MSG_GO_CHAT");
                break;
            }
        }
        return false;
    }

    /**
     * Two overloads: this one leaves the setup to AppsFlyerManager, the other passes a dev key and
     * debug flag explicitly.
     */
    public void appsFlyerInit() {
        Log.d(TAG, "appsFlyerInit");
        AppsFlyerManager.init(this);
    }

    public void appsFlyerInit(String devKey, boolean isDebug) {
        Log.d(TAG, "appsFlyerInit");
        AppsFlyerManager.init(this, devKey, isDebug);
    }

    public void appsFlyerSetCustomerUserId(String uid) {
        Log.d(TAG, "appsFlyerSetCustomerUserId");
        AppsFlyerManager.setCustomerUserId(uid);
    }

    /**
     * params is JSON text that SDKUtils converts to a map before it is handed to AppsFlyerManager.
     */
    public void appsFlyerSetAdditionalData(String params) {
        Log.d(TAG, "appsFlyerSetAdditionalData");
        AppsFlyerManager.setAdditionalData(SDKUtils.jsonStr2Map(params));
    }

    /**
     * Returns the meta-data string when it is non-empty. When the key is absent or empty, it
     * returns that null or "". When the bundle is missing or the lookup throws, it returns "1".
     * Example: no meta-data at all gives "1".
     */
    public String getMeta(Context ctx, String key) {
        String value;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // Default result for the cases where no bundle is found.
            value = "1";
            if(info.metaData != null) {
                value = info.metaData.getString(key);
                if(!TextUtils.isEmpty(value)) {
                    Log.d(TAG, "" + value);
                    return value;
                }
            } else {
                Log.d(TAG, "codeErro");
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = "1";
        }
        return value;
    }

    public void checkThirdBind(String param) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void showUserCenterLogout(){

    }

    public void hideUserCenterLogout(){

    }

    public void hideAutoLoginWaiting(){

    }

    /**
     * Runs playGameLogin on the main thread through runOnUiThread rather than through mHandler.
     */
    public void requestPlayGameLogin() {
        Log.d(TAG, "requestPlayGameLogin");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.playGameLogin(QuickUnityPlayerProxyActivity.this);
            }
        });
    }

    /**
     * True only when ContextCompat reports PERMISSION_GRANTED for the given permission name.
     */
    public boolean hasPermission(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Must be called before doInit to take effect; see the static fields above.
     */
    public static void showServicesAndPrivacyPolicy() {
        QuickUnityPlayerProxyActivity.showServicesAndPrivacyPolicy = true;
    }

    public static void showLoginServicesAndPrivacyPolicy() {
        QuickUnityPlayerProxyActivity.showLoginServicesAndPrivacyPolicy = true;
    }

    /**
     * Asynchronous: the id reaches Unity later through onGetFirebaseAppInstanceId, with "" sent
     * when the task fails.
     */
    public void getFirebaseAppInstanceId() {
        FirebaseAnalytics.getInstance(this).getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("FirebaseAppInstanceId", "getAppInstanceId failed", task.getException());
                    callUnityFunc("onGetFirebaseAppInstanceId", "");
                    return;
                }
                // 获取 App Instance ID
                String id = task.getResult();

                Log.d("FirebaseAppInstanceId", "App Instance ID: " + id);
                callUnityFunc("onGetFirebaseAppInstanceId", id);
            }
        });
    }
}
