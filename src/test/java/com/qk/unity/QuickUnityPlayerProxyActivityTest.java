/*
 * Drives QuickUnityPlayerProxyActivity under Robolectric and checks, job by job, what it sends to
 * the game and to the SDK. Both are read back from ShadowLog: game messages are logged under the
 * "Unity" tag as "UnitySendMessage object.method(param)", SDK calls under the "QuickGameSDK" tag.
 * unity() returns only game messages not yet seen, through the unitySeen cursor, while sdk()
 * returns every SDK line so far, so tests compare game messages per step but look SDK lines up
 * with contains. Both idle the main looper first, so work the activity posted there has run before
 * the logs are read.
 */
package com.qk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.quickgame.android.sdk.QuickGameManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class QuickUnityPlayerProxyActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so every test begins with a
     * resumed activity whose early lifecycle lines are already in the SDK log.
     */
    private ActivityController<QuickUnityPlayerProxyActivity> controller;
    private QuickUnityPlayerProxyActivity activity;
    /**
     * Index of the first Unity log item unity() has not yet returned; JUnit makes a new test
     * instance per test, so it starts at 0 each time.
     */
    private int unitySeen;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(QuickUnityPlayerProxyActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Writes into the package info Robolectric's PackageManager answers from, so a later meta-data
     * lookup by the activity sees the value. Any non-Boolean value is cast to String, so only
     * those two types may be passed. Creating the bundle here also changes getMeta's answer for
     * missing keys (see getMetaFallsBackToOneOnlyWithoutAMetaDataBundle).
     */
    private void putMeta(String key, Object value) {
        android.content.pm.ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        if (value instanceof Boolean) {
            info.metaData.putBoolean(key, (Boolean) value);
        } else {
            info.metaData.putString(key, (String) value);
        }
    }

    /** What the game got through UnitySendMessage since the last call, each as "object.method(param)". */
    private List<String> unity() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Unity");
        for (; unitySeen < items.size(); unitySeen++) {
            // Drops the log prefix, so "UnitySendMessage Game.later()" is returned as
            // "Game.later()".
            messages.add(items.get(unitySeen).msg.substring("UnitySendMessage ".length()));
        }
        return messages;
    }

    /** What the SDK stand-in logged it received. */
    private List<String> sdk() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        // Returns all SDK lines since the test began, not only new ones, which is why callers
        // search rather than compare whole lists.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickGameSDK")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * The name is set before doInit so the init result goes straight to the game, the product code
     * is put before doInit because init reads it, and unity() then swallows the init message so
     * each test starts with no pending game messages.
     */
    private void init() {
        activity.setUnityGameObjectName("Game");
        putMeta("QKproductCode", "ab1234");
        activity.doInit();
        unity();
    }

    /**
     * Swallows the login messages and returns the uid the activity now reports.
     */
    private String login() {
        activity.requestLogin();
        unity();
        return activity.getUserId_2();
    }

    // Job 1: the start
    @Test
    public void startHandsLifecycleAndResultsToTheSdk() {
        // A null result Intent must still reach the SDK; -1 in the expected line is
        // Activity.RESULT_OK.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(8, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        controller.pause().stop().destroy();
        List<String> lifecycle = new ArrayList<>(sdk());
        // Keeps only lines starting with "on", dropping other SDK calls such as init, so the list
        // holds just lifecycle and result hand-offs in order.
        lifecycle.removeIf(line -> !line.startsWith("on"));
        String name = "QuickUnityPlayerProxyActivity";
        // onCreate, onStart and onResume come first because setUp already ran them through
        // setup().
        assertEquals(List.of("onCreate " + name, "onStart " + name, "onResume " + name, "onActivityResult 7 -1",
                "onRequestPermissionsResult 8 android.permission.CAMERA", "onPause " + name, "onStop " + name,
                "onDestroy " + name), lifecycle);
    }

    @Test
    public void returnFromBackgroundStartsBeforeItResumesOnce() {
        List<String> seen = new ArrayList<>();
        // Registered after setUp, so only the callbacks of the background-and-return below are
        // recorded.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) { seen.add("started"); }
            public void onActivityResumed(Activity a) { seen.add("resumed"); }
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        // The assertion expects exactly one started and one resumed, so the return from background
        // must not dispatch either twice.
        controller.pause().stop().restart().resume();
        assertEquals(List.of("started", "resumed"), seen);
    }

    // Job 2: messages wait for the game object's name, but for the init result
    @Test
    public void initResultIsReplayedOnceWhenTheNameArrives() {
        // No game object name is set yet, so this message is expected to be dropped, not queued;
        // it never appears below.
        activity.callUnityFunc("early", "dropped");
        putMeta("QKproductCode", "ab1234");
        activity.doInit();
        // Without a name nothing is sent, and the init result is held instead.
        assertEquals(List.of(), unity());
        activity.setUnityGameObjectName("Game");
        // Setting the same name a second time must not replay the held result again, so it appears
        // once below.
        activity.setUnityGameObjectName("Game");
        activity.callUnityFunc("later", null);
        // The held init result comes first, before messages sent after the name arrived.
        assertEquals(List.of("Game.onInitSuccess({})", "Game.later()"), unity());
    }

    @Test
    public void parkedInitFailureKeepsItsMessage() {
        // No product code is in the meta-data here, so init fails and the failure is held until
        // the name arrives.
        activity.doInit();
        activity.setUnityGameObjectName("Game");
        assertEquals(List.of("Game.onInitFailed({\"msg\":\"product code is empty\"})"), unity());
        // The SDK still receives an init call, with an empty product code.
        assertTrue(sdk().contains("init productCode="));
    }

    // Job 3: doInit
    @Test
    public void doInitReportsSuccessWithProductCodeAndFailureWithout() {
        init();
        // The test expects productCode=1234 for the meta-data text "ab1234", so the SDK gets a
        // transformed code, not the raw text.
        assertTrue(sdk().contains("init productCode=1234"));
        putMeta("QKproductCode", "");
        // An empty product code fails init, and the name is already set, so the failure is sent at
        // once.
        activity.doInit();
        assertEquals(List.of("Game.onInitFailed({\"msg\":\"product code is empty\"})"), unity());
    }

    @Test
    public void doInitHandsTheConfigAndAppsFlyerListenerToTheSdk() {
        // Called before init, so the config below shows showServicesAndPrivacyPolicy=true while
        // the login variant stays false.
        QuickUnityPlayerProxyActivity.showServicesAndPrivacyPolicy();
        putMeta("AF_Purchase_MORE", "af_more");
        putMeta("DEV_KEY", "dev");
        // AF_DEBUG is put as a Boolean so it reads as a boolean meta-data value.
        putMeta("AF_DEBUG", true);
        init();
        assertTrue(sdk().contains("setSdkConfig moreAppsFlyerPurchaseEvent=af_more showServicesAndPrivacyPolicy=true"
                + " showLoginServicesAndPrivacyPolicy=false"));
        // Only the prefix is checked: the listener must be a class in the com.qk.unity package.
        assertTrue(sdk().stream().anyMatch(line -> line.startsWith("AppsFlyer setConversionListener com.qk.unity")));
    }

    // Job 4: login
    @Test
    public void loginRegistersTheFirstTimeAndReportsSuccess() {
        init();
        activity.requestLogin();
        List<String> sent = unity();
        String uid = activity.getUserId_2();
        // A first login sends three messages: the registration, a trace event naming the guest
        // login, and the login success, all with the same uid.
        assertEquals(3, sent.size());
        assertTrue(sent.get(0).startsWith("Game.onRegisterCallbackImpl({\"uid\":\"" + uid + "\""));
        assertEquals("Game.callLoginTraceEventToGame({\"name\":\"LOGIN_SUCCESS\",\"msg\":\"guest\"})", sent.get(1));
        assertTrue(sent.get(2).startsWith("Game.onLoginSuccess({\"uid\":\"" + uid + "\""));
        activity.requestLogin();
        // A second login sends only two, since the account is already registered.
        assertEquals(2, unity().size());
    }

    @Test
    public void eachLoginKindSignsInItsOwnAccount() {
        init();
        activity.requestFreeLogin();
        unity();
        // Each login kind signs in an account whose uid ends with its own suffix.
        assertTrue(activity.getUserId_2().endsWith("_guest"));
        activity.requestGoogleLogin();
        unity();
        assertTrue(activity.getUserId_2().endsWith("_google"));
        activity.requestFacebookLogin();
        unity();
        assertTrue(activity.getUserId_2().endsWith("_facebook"));
        activity.requestPlayGameLogin();
        unity();
        assertTrue(activity.getUserId_2().endsWith("_playgames"));
        // The last sign-in is through playgames, so the user is not a guest.
        assertFalse(activity.isUserGuest());
    }

    @Test
    public void loginAfterFailedInitIsReportedAsFailed() {
        activity.setUnityGameObjectName("Game");
        // No product code is set, so init has failed before the login.
        activity.doInit();
        unity();
        activity.requestLogin();
        // The failure is the second message of the login; the test does not pin the first.
        assertEquals("Game.onLoginFailed({\"stateCode\":3,\"msg\":\"the SDK is not initialized\"})", unity().get(1));
    }

    // Job 5: logout and account removal
    @Test
    public void logoutEndsTheSessionAndUserTrashDeletesTheAccount() {
        init();
        login();
        activity.requestLogout();
        assertEquals(List.of("Game.onLogoutSuccess(success)"), unity());
        assertFalse(activity.requestCheckLoginValid());
        login();
        activity.requestUserTrash();
        // Deleting the account is reported to the game with the same message as a logout.
        assertEquals(List.of("Game.onLogoutSuccess(success)"), unity());
        activity.requestLogin();
        // The next login registers again, which shows the account was deleted, not just signed
        // out.
        assertTrue(unity().get(0).startsWith("Game.onRegisterCallbackImpl"));
        activity.requestUserTrashNoUI();
        assertEquals(List.of("Game.onLogoutSuccess(success)"), unity());
    }

    // Job 6: pay
    @Test
    public void payIsAnsweredUnpaid() {
        init();
        // Fourteen positional strings; "pass" is the extras, echoed back as extraParam, and the
        // SDK answers unpaid by default, so the game gets onPayFailed with the first order number
        // QG1.
        activity.requestPay("Gems", "o1", "pass", "0.99", "gems", "", "USD", "", "r1", "1", "Hero", "s1", "Dawn", "0");
        assertEquals(List.of("Game.onPayFailed({\"orderId\":\"o1\",\"orderNo\":\"QG1\",\"extraParam\":\"pass\"})"), unity());
        // Pins how the positional strings map onto the SDK's order fields; the empty sixth
        // argument shows up as skuType=inapp.
        assertTrue(sdk().get(sdk().size() - 1).startsWith("pay subject=Gems productOrderId=o1 amount=0.99 currency=USD"
                + " goodsId=gems skuType=inapp extras=pass callbackURL=null / roleId=r1"));
    }

    @Test
    public void payResultsKeepOrDropNullFieldsAsEachSays() {
        init();
        activity.requestPay("Gems", null, "", "1", "gems", "subs", "USD", "", "r1", "1", "Hero", "s1", "Dawn", "0");
        // A null order id is sent as the text "null", and the empty extras leave extraParam out of
        // the failure.
        assertEquals(List.of("Game.onPayFailed({\"orderId\":\"null\",\"orderNo\":\"QG1\"})"), unity());
        // Static switch on the SDK class that makes the next payment succeed; the order number
        // keeps counting, so this one is QG2.
        QuickGameManager.setAnswerPaid(true);
        activity.requestPay("Gems", "o2", "", "1", "gems", "subs", "USD", "", "r1", "1", "Hero", "s1", "Dawn", "0");
        assertEquals(List.of("Game.onPaySuccess({\"goodsId\":\"gems\",\"orderId\":\"o2\",\"orderNo\":\"QG2\"})"), unity());
        // Calls the activity's inner payment callback directly: for a cancel, null order id and
        // extras are kept as the text "null" rather than dropped.
        activity.new SamplePaymentCallback().onPayCancel(null, "n", null);
        assertEquals(List.of("Game.onPayCancel({\"orderId\":\"null\",\"extraParam\":\"null\",\"orderNo\":\"n\"})"), unity());
    }

    @Test
    public void moneyAndAmountThatDoNotParseThrowBeforeAnythingIsSent() {
        init();
        // "abc" as the amount must throw NumberFormatException.
        assertThrows(NumberFormatException.class, () -> activity.requestPay("Gems", "o1", "", "abc", "gems", "",
                "USD", "", "r1", "1", "Hero", "s1", "Dawn", "0"));
        // "x" as the Adjust revenue must throw the same way.
        assertThrows(NumberFormatException.class, () -> activity.requestAdjustEvent("tok", "o1", "x", "USD"));
        assertEquals(List.of(), unity());
        // Neither call reached the game or the SDK, so the numbers are parsed before anything is
        // sent.
        assertFalse(sdk().stream().anyMatch(line -> line.startsWith("pay") || line.startsWith("adjust")));
    }

    // Job 7: role
    @Test
    public void updateRoleHandsTheRoleToTheSdk() {
        activity.requestUpdateRole("Dawn", "s1", "Hero", "r1", "3", "12");
        // The expected line shows the argument order: serverName, serverId, roleName, roleId,
        // vipLevel, roleLevel.
        assertTrue(sdk().contains("submitRoleInfo roleId=r1 roleName=Hero roleLevel=12 vipLevel=3 serverId=s1 serverName=Dawn"));
    }

    // Job 8: shares
    @Test
    public void sharesReachFacebookTikTokAndInstagram() throws Exception {
        init();
        activity.requestShare("s1", "r1");
        activity.requestShareUrl("https://example.com", "d");
        activity.requestShareUrl("", "d");
        File image = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 4x4 PNG so the activity has image data to read through the content Uri
            // registered below.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri imageUri = Uri.parse("content://com.qk.unity.test/share.png");
        shadowOf(activity.getContentResolver()).registerInputStream(imageUri, new FileInputStream(image));
        activity.requestShareImg(imageUri.toString(), "d");
        // Points at a file that does not exist.
        activity.requestShareImg(Uri.fromFile(image) + ".missing", "d");
        // The four share calls above give exactly these three game messages, in this order.
        assertEquals(List.of("Game.onShareSuccess()", "Game.onShareFailed()", "Game.onShareSuccess()"), unity());
        activity.requestShareToTikTok("clip");
        activity.requestShareToTikTok2("a,b");
        activity.requestShareToTikTokVideo("video");
        activity.requestShareToIns("pic");
        activity.requestShareToIns("");
        List<String> sdk = sdk();
        assertTrue(sdk.contains("callFacebookSharePost serverId=s1 roleId=r1"));
        assertTrue(sdk.containsAll(List.of("share to TikTok clip", "share to TikTok a,b", "share to TikTok video video",
                "share to Instagram pic")));
        // The TikTok and Instagram shares send nothing to the game.
        assertEquals(List.of(), unity());
    }

    // Job 9: user center and float view
    @Test
    public void userCenterAndFloatViewReachTheSdk() {
        activity.requestUserCenter();
        activity.requestShowFloat();
        activity.requestCloseFloat();
        assertTrue(sdk().containsAll(List.of("enterUserCenter", "showFloatView", "closeFloatView")));
    }

    // Job 10: bind
    @Test
    public void bindUserBindsTheSignedInAccount() {
        init();
        // No user is signed in yet, so binding fails with ok false.
        activity.requestBindUser("google");
        assertEquals(List.of("Game.onBindFailedImpl({\"loginType\":\"google\",\"ok\":false,\"msg\":\"no user signed in\"})"), unity());
        login();
        activity.requestBindUser("google");
        assertEquals(List.of("Game.onBindSuccessImpl({\"loginType\":\"google\",\"ok\":true,\"msg\":\"bind success\"})"), unity());
        // After a successful bind, the bind info lists the login type as true.
        assertEquals("{\"google\":true}", activity.requestGetUserBindInfo());
    }

    // Job 11: queries
    @Test
    public void queriesAnswerFromTheSession() {
        init();
        // Before any login the uid is empty, the user is not a guest and the session is not valid.
        assertEquals("", activity.getUserId_2());
        assertFalse(activity.isUserGuest());
        assertFalse(activity.requestCheckLoginValid());
        String uid = login();
        // The guest uid begins with the first 12 characters of the device id.
        assertTrue(uid.startsWith(activity.requestGetDeviceId().substring(0, 12)));
        assertTrue(activity.isUserGuest());
        assertTrue(activity.requestCheckLoginValid());
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
        // The installer package name is reported as the channel id.
        assertEquals("com.android.vending", activity.getChannelId());
        Locale.setDefault(Locale.JAPAN);
        // Country and language come from the default Locale set just above.
        assertEquals("{\"country\":\"JP\",\"language\":\"ja\"}", activity.requestCountryInfo());
        assertFalse(activity.requestAppsFlyerId().isEmpty());
        assertFalse(activity.requestGetSdkVersion().isEmpty());
        assertFalse(activity.hasPermission(Manifest.permission.CAMERA));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(activity.hasPermission(Manifest.permission.CAMERA));
    }

    @Test
    public void getMetaFallsBackToOneOnlyWithoutAMetaDataBundle() {
        // With no meta-data bundle at all, getMeta answers "1".
        assertEquals("1", activity.getMeta(activity, "QKproductCode"));
        putMeta("other", "x");
        // Once any bundle exists, a missing key gives null instead.
        assertEquals(null, activity.getMeta(activity, "QKproductCode"));
        putMeta("QKproductCode", "ab1234");
        assertEquals("ab1234", activity.getMeta(activity, "QKproductCode"));
    }

    // Job 12: events
    @Test
    public void eventsReachTheSdkWithTheirParsedParameters() {
        activity.requestFacebookEvent("level", 2.0, "{\"level\":12}");
        activity.requestFacebookInitiatedCheckout("c1", "gem", "USD", 1, true, "o1", 0.99);
        activity.requestFacebookPurchase(0.99, "USD", "");
        activity.requestAppsFlyerEvent("af_buy", "{\"n\":1}");
        activity.requestAdjustEvent("t1");
        activity.requestAdjustEvent("t2", "{\"k\":\"v\"}");
        activity.requestAdjustEvent("t3", "o1", "0.5", "USD");
        activity.requestAdjustEvent("t4", "o1", "0.5", "USD", "{\"k\":1}");
        activity.requestAdjustAdRevenue("admob", "0.01", "USD", 2, "unit", "banner", "home", "{}");
        activity.requestFirebaseEvent("done", "{\"step\":3}");
        activity.appsFlyerInit();
        activity.appsFlyerInit("dev", false);
        activity.appsFlyerSetCustomerUserId("u1");
        activity.appsFlyerSetAdditionalData("{\"a\":\"b\"}");
        activity.requestTapDBTrackEvent("t", "");
        activity.requestTapDBRegisterStaticProperties("{\"s\":1}");
        activity.requestTapDBUnregisterStaticProperty("s");
        activity.requestTapDBClearStaticProperties();
        activity.requestTapDBDeviceUpdate("{\"d\":1}");
        activity.requestTapDBDeviceInitialize("{\"d\":2}");
        activity.requestTapDBDeviceAdd("{\"d\":3}");
        activity.requestTapDBUserUpdate("{\"u\":1}");
        activity.requestTapDBUserInitialize("{\"u\":2}");
        activity.requestTapDBUserAdd("{\"u\":3}");
        List<String> sdk = sdk();
        // The expected lines show which calls hand on a parsed Bundle or map (printed as
        // Bundle[{...}] or {k=v}) and which pass the JSON text unchanged (printed with quotes);
        // empty text gives an empty Bundle or {}.
        assertTrue(sdk.containsAll(List.of("facebook logEvent level 2.0 Bundle[{level=12}]",
                "facebook initiateCheckout c1 gem USD 1 true o1 0.99", "facebook purchase 0.99 USD Bundle[{}]",
                "appsFlyer event af_buy {n=1}", "adjust event t1", "adjust event t2 {k=v}", "adjust revenue t3 o1 0.5 USD",
                "adjust revenue t4 o1 0.5 USD {k=1}", "adjust adRevenue admob 0.01 USD 2 unit banner home {}",
                "AppsFlyer init QuickUnityPlayerProxyActivity", "AppsFlyer init devKey=dev debug=false", "AppsFlyer setCustomerUserId u1",
                "AppsFlyer setAdditionalData {a=b}", "tapDB trackEvent t {}", "tapDB registerStaticProperties {\"s\":1}",
                "tapDB unregisterStaticProperty s", "tapDB clearStaticProperties", "tapDB deviceUpdate {\"d\":1}",
                "tapDB deviceInitialize {\"d\":2}", "tapDB deviceAdd {\"d\":3}", "tapDB userUpdate {\"u\":1}",
                "tapDB userInitialize {\"u\":2}", "tapDB userAdd {\"u\":3}", "firebase logCustomEvent done Bundle[{step=3}]")));
    }

    @Test
    public void badTapDbJsonIsTrackedAsNullOnlyForEvents() {
        activity.requestTapDBTrackEvent("t", "{bad");
        activity.requestTapDBUserAdd("{bad");
        activity.requestTapDBDeviceUpdate("{bad");
        List<String> sdk = sdk();
        // Bad JSON for an event is tracked with null properties.
        assertTrue(sdk.contains("tapDB trackEvent t null"));
        // Bad JSON for user or device properties sends nothing to the SDK.
        assertFalse(sdk.stream().anyMatch(line -> line.startsWith("tapDB userAdd") || line.startsWith("tapDB deviceUpdate")));
    }

    // Job 13: Firebase app instance id
    @Test
    public void firebaseAppInstanceIdReachesTheGame() {
        activity.setUnityGameObjectName("Game");
        activity.getFirebaseAppInstanceId();
        activity.getFirebaseAppInstanceId();
        List<String> sent = unity();
        // Each request is answered, so two calls give two messages.
        assertEquals(2, sent.size());
        // The id must be one or more word characters, and both answers must be the same.
        assertTrue(sent.get(0).matches("Game\\.onGetFirebaseAppInstanceId\\(\\w+\\)"));
        assertEquals(sent.get(0), sent.get(1));
    }

    // Job 14: SKU query
    @Test
    public void skuQueryAnswersOneSkuPerIdAndEmptyForAnEmptyRequest() {
        activity.setUnityGameObjectName("Game");
        activity.requestQueryGoogleSku("gems,coins");
        activity.requestQueryGoogleSku("");
        // Comma-separated ids give one object each, in order; an empty request gives an empty
        // parameter, not an empty array.
        assertEquals(List.of("Game.onQueryGoogleSkuResultImpl([{\"productId\":\"gems\"},{\"productId\":\"coins\"}])",
                "Game.onQueryGoogleSkuResultImpl()"), unity());
    }

    // Job 15: orders
    @Test
    public void orderCallsReachTheSdk() {
        activity.requestSingleGameOrderFinish("QG7");
        activity.requestCheckPendingHistoryOrder();
        assertTrue(sdk().containsAll(List.of("singleGameOrderFinish QG7", "checkPendingHistoryOrder")));
    }

    // Job 16: review
    @Test
    public void openReviewReportsItsEnd() {
        activity.setUnityGameObjectName("Game");
        activity.requestOpenReview();
        // The game is told when the review ends, without init having run.
        assertEquals(List.of("Game.oNOpenReviewFinish()"), unity());
    }
}
