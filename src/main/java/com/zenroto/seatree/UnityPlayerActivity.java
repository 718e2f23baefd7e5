/*
 * Hosts the Unity player as the app's only content view and acts as the Java bridge the Unity side
 * calls into for ads, billing, analytics, device info, encryption and store links. onCreate
 * records launch statistics, restores session state, builds the UnityPlayer, starts ad and billing
 * SDKs and shows a loading overlay. Lifecycle callbacks and input events are forwarded to the
 * player. Messages back to Unity all pass through the static UnitySendMessage gate. That gate
 * drops them until seatree_hideSplashPage sets directorInitSuccess. Many bridge methods hop to the
 * UI thread through runOnUiThread. Those that return a value answer on the caller's thread.
 */
package com.zenroto.seatree;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AdjustSdk;
import com.appsflyer.MediationSdk;
import com.appsflyer.billing.BillingConstants;
import com.appsflyer.billing.BillingListener;
import com.appsflyer.billing.BillingSdk;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import ads.AdController;
import ads.BottomBannerAd;
import banner.BannerManager;
import callback.AppListener;
import codec.StringDecoder;
import interstitial.AdHost;
import app.ads.AdSetup;
import app.ads.ConfigLoader;
import app.ads.InterstitialAds;
import app.ads.RewardedAds;
import app.update.StringArrays;
import app.security.CryptoStore;
import app.session.SessionState;
import splash.SplashUtils;
import app.util.DeviceUtils;
import util.EventUtils;
import app.util.MarketUtils;
import app.util.VibrationUtils;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class UnityPlayerActivity extends Activity implements BillingListener {
    /**
     * Instance field rather than a constant, used as the log tag for most Log calls in this class.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, "");
    private static final String SPLASH_NAME = StringDecoder.decode(new byte[]{}, "");
    private static final String SEMI_SEPARATOR = StringDecoder.decode(new byte[]{}, "");
    protected UnityPlayer mUnityPlayer;
    /**
     * Built in initNetWork; onDestroy unregisters it when it is non-null.
     */
    public NetworkChangedReceiver networkChangedReceiver;
    /**
     * Rewarded video controller; created in initAd and rebuilt by resetAdConfig, so bridge calls
     * after onCreate see a non-null instance.
     */
    private AdController videoAdModule;
    private BottomBannerAd bannerAdModule;
    /**
     * Static, so it is shared by every instance and keeps its value if the activity is recreated
     * in the same process; it only ever moves from false to true, in seatree_hideSplashPage.
     */
    public static boolean directorInitSuccess = false;
    /**
     * Remembers whether Unity last asked for the banner, so resetAdConfig can show it again after
     * tearing the ad modules down.
     */
    private boolean isShowingBanner = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is attached, so it comes ahead
        // of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Runs before anything else so the first-launch or repeat-launch event is recorded even if
        // later setup fails.
        calculateLauncherPage();
        SplashUtils.init(this, SPLASH_NAME);
        SessionState.init(this);
        initAccountCheck();
        receiverPushMessage(getIntent());
        initNetWork();
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Restores the user id persisted by seatree_sendUID; an empty string means none has been
        // stored yet.
        App.UID = DeviceUtils.getByKey(this, SessionState.uid, "");
        initAd();
        // The overlay has two ways out: seatree_hideSplashPage when Unity is ready, or this 10000
        // ms fallback, so a slow start never leaves it up for good.
        LoadingOverlay.getInstance().show(this, mUnityPlayer);
        mUnityPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingOverlay.getInstance().hide();
            }
        }, 10000);
        statisticsOsArch();
        // Passing this as the listener routes purchase results to the onBilling callbacks at the
        // end of the class.
        BillingSdk.init(this,this);
    }

    private void initAd() {
        MediationSdk.initSdk(this);
        InterstitialAds.init(this);
        RewardedAds.init(this);
        AdSetup.preload(this);
        // Built after the rewarded SDK init on the line above, with the same rewarded tag that
        // resetAdConfig uses.
        videoAdModule = new AdController(this, RewardedAds.rewardedTag);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls return this newer intent rather
        // than the one that first launched the activity.
        setIntent(intent);
        receiverPushMessage(intent);
    }
    private void statisticsOsArch() {
        // Default label, kept when the device reports no 64-bit ABIs or runs below Lollipop.
        String osArch = StringDecoder.decode(new byte[]{}, "");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // SUPPORTED_64_BIT_ABIS exists only from Lollipop, hence the version check; a
                // non-empty array selects the 64-bit label.
                if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                    osArch = StringDecoder.decode(new byte[]{}, "");
                }
            }
        } catch (Exception e) {
            osArch = StringDecoder.decode(new byte[]{}, "");
        }
        String abiInfo = osArch;
        if (!TextUtils.isEmpty(Build.MODEL)) {
            // The model name is appended directly to the label with no separator between them.
            abiInfo += Build.MODEL;
        }
        EventUtils.onEvent(this, StringDecoder.decode(new byte[]{}, ""), abiInfo);
    }
    private void receiverPushMessage(Intent intent) {
        // Called from onCreate and onNewIntent, so the extra is read both for a cold launch and
        // for an intent delivered to the running activity; it is only logged.
        String message = intent.getStringExtra(StringDecoder.decode(new byte[]{}, ""));
        if (message != null) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + message);
        }
    }
    private void initNetWork() {
        //网络监听
        networkChangedReceiver = new NetworkChangedReceiver(this);
        // Messages from the session layer reach Unity through UnitySendMessage, so any that arrive
        // before Unity is ready are dropped.
        SessionState.setListener(new AppListener() {
            @Override
            public void onMessage(String msg) {
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), msg);
            }
        });
    }
    @Override protected void onDestroy()
    {
        // Unity is told first, while the player still exists; quit comes after.
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.quit();
        super.onDestroy();
        if(networkChangedReceiver!=null)
        {
            // Only the object created in initNetWork is unregistered here.
            unregisterReceiver(networkChangedReceiver);
        }
        BillingSdk.onDestroyed(this);
    }
    @Override protected void onPause()
    {
        super.onPause();
        // The lifecycle message goes out before the player is paused.
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.pause();
        AdjustSdk.onPause();
        MobclickAgent.onPause(this);
    }
    @Override protected void onResume()
    {
        super.onResume();
        AdjustSdk.onResume();
        mUnityPlayer.resume();
        // The message follows resume, so Unity receives it while running; on first launch it is
        // still dropped by the gate.
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        MobclickAgent.onResume(this);
        calculateOnResume();
        // A completed share is reported once, then recycle clears the state so the next resume
        // does not report it again.
        if (ShareHelper.isShareCompleted()) {
            UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), String.valueOf(ShareHelper.isShareCompleted()));
            ShareHelper.recycle();
        }
        BillingSdk.onResume(this);
    }
    @Override protected void onStart()
    {
        super.onStart();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.start();
    }
    @Override protected void onStop()
    {
        super.onStop();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.stop();
    }
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is passed on; milder trim levels are left to the
        // framework.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to the player; other key events take the normal path
        // through super, which reaches onKeyDown or onKeyUp below, and those inject them as well.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)	{ return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)	{ return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)			{ return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)	{ return mUnityPlayer.injectEvent(event); }
    public void calculateLauncherPage() {
        // The flag defaults to true, so a fresh install logs the first-launch event once and
        // stores false; every later launch logs the second event instead.
        boolean firstLauncher = DeviceUtils.getByKey(this, SessionState.launcherTypeKey, true);
        if(firstLauncher){
            EventUtils.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            DeviceUtils.putAndCommitKey(this, SessionState.launcherTypeKey, false);
        }else {
            EventUtils.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
        }
    }
    public void calculateOnResume() {
        // Uses its own flag with the same default, so this event fires on the first resume ever
        // and never again.
        boolean firstLauncher = DeviceUtils.getByKey(this, SessionState.resumeLauncherKey, true);
        if(firstLauncher){
            EventUtils.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            DeviceUtils.putAndCommitKey(this, SessionState.resumeLauncherKey, false);
        }
    }
    public void unityOnLifecycle(String state) {
        UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), state);
    }

    private void initAccountCheck() {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
    }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }
    /**
     * Rebuilds the ad state, for example after new ad configuration arrives.
     */
    public void resetAdConfig()
    {
        //重新初始化广告
        if(videoAdModule!=null) {
            // The old controller is recycled before it is replaced, so two controllers never hold
            // the same rewarded tag.
            videoAdModule.recycle();
            videoAdModule = null;
        }
        videoAdModule = new AdController(this, RewardedAds.rewardedTag);
        videoAdModule.preloadAd(RewardedAds.rewardedTag);
        if(bannerAdModule!=null) {
            bannerAdModule.onDestroy();
            bannerAdModule = null;
        }
        // Clears every banner held by the manager, not just the one this activity created.
        BannerManager.getInstance().removeAll();
        // If a banner was visible, it is rebuilt; seatree_showBannerAdView posts that work to the
        // UI thread.
        if(isShowingBanner)
            seatree_showBannerAdView();
    }
    public boolean seatree_isNetworkAvailable(){return MarketUtils.isNetworkAvailable(this);}
    public int seatree_ver_code(){return BridgeApi.getVersionCode();}
    public String seatree_pg(){
        String pg = StringDecoder.decode(new byte[]{}, "");
        // The suffix is added only for packages the billing constants treat as test packages.
        if (BillingConstants.isBillingTestPackName(this)) {
            pg += (StringDecoder.decode(new byte[]{}, ""));
        }
        return pg;
    }
    public boolean seatree_debug(){return BridgeApi.isDebugBuild();}
    public String seatree_lang(){return BridgeApi.getLocale();}
    public String seatree_ver(){
        Log.e(TAG,BridgeApi.getVersionName());
        return BridgeApi.getVersionName();
    }
    public String seatree_dev_fac(){return BridgeApi.getManufacturer();}
    public String seatree_channel(){return BridgeApi.getChannel();}
    public int seatree_sdk_int(){return BridgeApi.getSdkInt();}
    public String seatree_dev_model(){return BridgeApi.getModel();}
    public String seatree_network(){return BridgeApi.getNetworkType();}
    public boolean seatree_isRoot(){return BridgeApi.isRoot();}
    public String seatree_os_ver(){return BridgeApi.getOsVersion();}
    public boolean seatree_isProxy(){return BridgeApi.isProxy();}
    public boolean seatree_isVPN(){return BridgeApi.isVPN();}
    public String seatree_umid(){return BridgeApi.getUtdid();}
    public String seatree_aid(){return BridgeApi.getAndroidId();}
    public String seatree_hash(){return BridgeApi.getAppSignatureHash();}
    public String seatree_getCountry(){return Locale.getDefault().getCountry();}
    public String seatree_getFirebaseToken(){
        return DeviceUtils.getByKey(this,SessionState.firebaseTokenKey,"");
    }
    public String seatree_getAdWords(){
        return DeviceUtils.getByKey(this, SessionState.adwordsReferrerKey, "");
    }
    public void seatree_clearAdWords(){
        DeviceUtils.putAndCommitKey(this, SessionState.adwordsReferrerKey, "");
    }
    public void seatree_feedback(final String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because it builds and shows the report share using string
                // resources and the invite code.
                BridgeApi.buildAndShareReport(UnityPlayerActivity.this,StringDecoder.decode(new byte[]{}, ""),R.string.feedback_subject,getString(R.string.feedback_text),App.INVITE_CODE,msg);
            }
        });
    }
    public void seatree_copy(final String label,final String text){ BridgeApi.copyText(text,label);}
    public void seatree_share(final String msg){BridgeApi.shareLink(msg);}
    public void seatree_toast(final String msg){BridgeApi.showToast(msg);}
    /**
     * Stores the raw code for feedback reports but signs in analytics with its hash; for example
     * "abc" is sent as "96354"; a null code throws a NullPointerException.
     */
    public void seatree_onProfileSignIn(final String inviteCode){
        App.INVITE_CODE = inviteCode;
        MobclickAgent.onProfileSignIn(String.valueOf(inviteCode.hashCode()));
    }
    public void seatree_onEvent(final String eventCode){EventUtils.onEvent(this, eventCode);}
    public void seatree_onEventParam(final String eventCode, final String label){EventUtils.onEvent(this,eventCode,label);}
    public void seatree_onEvent(final String eventCode,Map<String, String> params){EventUtils.onEvent(this,eventCode,params);}
    public void seatree_onEventValue(final String eventCode,final int value){
        // No label is passed; only the event code and the numeric value.
        EventUtils.onEventValue(this,eventCode,null,value);
    }
    public void seatree_openAppInGooglePlay(){
        runOnUiThread(new Runnable() {
            @Override public void run() {BridgeApi.openMarket(getPackageName());}
        });
    }
    public void seatree_updateApp(final String message){
        runOnUiThread(new Runnable() {
            @Override public void run() {BridgeApi.updateApp(message);}
        });
    }
    public void seatree_rateStar(){
        runOnUiThread(new Runnable() {
            @Override public void run() {BridgeApi.openMarket(getPackageName());}
        });
    }
    public void seatree_preLoadInterstitialAd(final String adTag)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHost.preloadInterstitial(adTag);
            }
        });
    }
    /**
     * Only logs the JSON; it does not apply any configuration.
     */
    public void seatree_setAdConfig(final String jsonString) {
        Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+jsonString);
    }
    public void seatree_setAdLimitConfig(final String jsonString) {
        Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+jsonString);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsed on the UI thread, so the limits take effect some time after this method
                // returns.
                ConfigLoader.loadFromJson(jsonString);
            }
        });
    }
    public void seatree_setIntstitlAdInterval(final int seconds)
    {
        Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+seconds);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdHost.setInterstitialInterval(seconds);
            }
        });
    }
    /**
     * Answers on the caller's thread, unlike the show and preload calls, which are posted to the
     * UI thread.
     */
    public boolean seatree_isPreLoadIntersititialAd(final String adTag)
    {
        Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+adTag);
        return AdHost.isInterstitialPreloaded(adTag);
    }
    public void seatree_showInterstitialAd(final String adTag)
    {
        Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+adTag);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the ad is not preloaded, nothing is shown and nothing is reported back to
                // Unity.
                if(AdHost.isInterstitialPreloaded(adTag))
                    AdHost.showInterstitial(adTag);
            }
        });
    }
    public void seatree_preLoadVideoAd(final String adTag){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoAdModule.preloadAd(adTag);
            }
        });
    }
    /**
     * The log call here uses a decoded tag rather than TAG.
     */
    public boolean seatree_isPreLoadVideoAdSuccess(final String adTag){
        Log.d(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, ""));
        if(videoAdModule!=null){
            return videoAdModule.isAdReady(adTag);
        }
        return false;
    }
    public void seatree_showVideoAd(final String adTag){
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + adTag);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the video is not ready, Unity is told with the same tag so it can handle
                // the failure instead of waiting for a reward.
                if(videoAdModule.isAdReady(adTag)){
                    videoAdModule.showAd(adTag);
                }else{
                    UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),adTag);
                }
            }
        });
    }
    public void seatree_sendUID(final String UID){
        Log.d(TAG,StringDecoder.decode(new byte[]{}, "")+UID);
        // The id is set in memory, persisted for the next onCreate, and passed to billing, all in
        // one UI-thread step so they stay in step.
        runOnUiThread(()->{
                App.UID = UID;
                DeviceUtils.putAndCommitKey(this, SessionState.uid, UID);
                BillingSdk.onLoginSuccess(UID);
        });
    }

    public void seatree_openFyber(){
        runOnUiThread(()->{
        });
    }
    public void seatree_openIronsource(){
        runOnUiThread(()->{
        });
    }

    public void seatree_openTayjor(){
        runOnUiThread(()->{
        });
    }

    //=======================adView
    public void seatree_showBannerAdView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any existing banner is destroyed first, so at most one BottomBannerAd exists at
                // a time.
                if(bannerAdModule!=null)
                    bannerAdModule.onDestroy();
                bannerAdModule = new BottomBannerAd(UnityPlayerActivity.this,mUnityPlayer);
                // The new banner is started right away by onResume.
                bannerAdModule.onResume();
                isShowingBanner = true;
            }
        });
    }
    public void seatree_hideBannerAdView(){ runOnUiThread(new Runnable() {
        @Override
        public void run() {
            if(bannerAdModule!=null){
                bannerAdModule.onDestroy();
                // Clearing the flag stops resetAdConfig from showing the banner again.
                isShowingBanner = false;
            }
        }
    }); }
    public void seatree_accountKitTokenCheck(String token){
    }
    public void seatree_googleLogin(){
    }
    public void seatree_facebookLogin(){
    }
    public void seatree_firebaseSignOut(){
    }
    public boolean seatree_firebaseIsLogin() {
        return true;
    }
    public void seatree_onFBEvent(final String eventKey){

    }
    public void seatree_onFBEvent(final String eventKey,final String contentType){
    }
    public void seatree_onFBEvent(final String eventKey,final double value){
    }
    public void seatree_onFBEvent(final String eventKey,final double value,final String currency){
    }
    public void seatree_directorInitSuccess(){
    }
    public void seatree_hideSplashPage(){
        // Setting the flag first opens the UnitySendMessage gate at once; the UI work that follows
        // is posted.
        directorInitSuccess = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashUtils.hide(UnityPlayerActivity.this,SPLASH_NAME);
                // Hides the loading overlay early, before the 10000 ms fallback from onCreate.
                LoadingOverlay.getInstance().hide();
            }
        });
    }

    public void seatree_clickSubscribeBtn(final String pid){
        runOnUiThread(()->{
        });
    }
    public void seatree_clickInAppBtn(final String pid){
        runOnUiThread(()->{
        });
    }
    public void seatree_queryPurchaseHistory(){
        runOnUiThread(()->{
        });
    }
    public void seatree_openAppInGooglePlayByPg(final String pg){
        // Unlike seatree_openAppInGooglePlay, this opens the store page of the given package, not
        // this app.
        runOnUiThread(()-> BridgeApi.openMarket(pg));
    }
    public void seatree_openWebPage(final String url){
        runOnUiThread(()->BridgeApi.openUrl(url));
    }
    public boolean seatree_checkAppInstalled(final String pgName){
        return BridgeApi.isAppInstalled(pgName);
    }
    public void seatree_openApp(final String pgName){
        runOnUiThread(()->{BridgeApi.launchApp(pgName);});
    }
    public void seatree_vibrate(final long milliseconds,final int androidEffectLevel) {
        // Each call starts a new thread, so rapid calls can overlap; cancellation runs on the UI
        // thread instead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VibrationUtils.vibrate(UnityPlayerActivity.this,milliseconds,androidEffectLevel);
            }
        }).start();
    }
    public void seatree_virateCancel(){
        runOnUiThread(()->{VibrationUtils.cancelVibration(UnityPlayerActivity.this);});
    }

    /**
     * Encrypts only on API 23 and later; on older devices the method returns the empty initial
     * value and no error.
     */
    public String seatree_encryptedString(final String key,final String value,final String semi){
        String encryptedValue = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // With a non-empty semi, the plaintext becomes value, the separator and semi; for
                // example value "100" and semi "u1" are stored together, and decrypting needs the
                // same semi to get "100" back.
                if (!TextUtils.isEmpty(semi) ) {
                    encryptedValue = CryptoStore.getInstance(App.instance).encrypt(value+SEMI_SEPARATOR+semi, null);
                }else {
                    encryptedValue = CryptoStore.getInstance(App.instance).encrypt(value, null);
                }
            }catch (Exception error) {
                // Failures are logged and reported with the key only, never the value, and the
                // caller receives an empty string.
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + key);
                MobclickAgent.reportError(App.instance,StringDecoder.decode(new byte[]{}, "") + key+ StringDecoder.decode(new byte[]{}, "") +error.toString());
                error.printStackTrace();
                return "";
            }
        }
        return encryptedValue;
    }
    public String seatree_decryptedString(final String key,final String encryptedValue,final String semi){
        // Empty or null input returns early without touching the crypto store.
        if(TextUtils.isEmpty(encryptedValue)){
            return "";
        }
        String value = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                value = CryptoStore.getInstance(App.instance).decrypt(encryptedValue, null);
                if (!TextUtils.isEmpty(semi) && !TextUtils.isEmpty(value)) {
                    String suffix = SEMI_SEPARATOR+semi;
                    // A plaintext that lacks the expected suffix is treated as invalid and yields
                    // an empty string, so a value stored with one semi cannot be read with
                    // another.
                    if (value.endsWith(suffix)) {
                        // lastIndexOf cuts at the final occurrence, so a value that itself
                        // contains the suffix text keeps its own copy.
                        value = value.substring(0, value.lastIndexOf(suffix));
                    } else {
                        value = "";
                    }
                }
            }catch (Exception error) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + key);
                MobclickAgent.reportError(App.instance,StringDecoder.decode(new byte[]{}, "") + key+StringDecoder.decode(new byte[]{}, "") +error.toString());
                error.printStackTrace();
                return "";
            }
        }
        return value;
    }
    public String seatree_ids(){
        return BridgeApi.getDeviceInfoJson();
    }
    public String seatree_idfa(){
        return BridgeApi.getStoredDeviceId();
    }
    public String seatree_imsi(){
        return "";
    }
    public String seatree_getAppName(){
        try {
            PackageManager pckManager = this.getPackageManager();
            PackageInfo packageInfo = pckManager.getPackageInfo(this.getPackageName(), 0);
            // labelRes is 0 when the manifest label is a literal rather than a resource; getString
            // then throws and the catch returns an empty string.
            int labelRid = packageInfo.applicationInfo.labelRes;
            return this.getResources().getString(labelRid);
        } catch ( Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Debug takes precedence: a debug build gives 3, a test build 1, anything else 2.
     */
    public int seatree_buildType(){return BridgeApi.isDebugBuild()?3:(BridgeApi.isTestBuild()?1:2);}
    // Reports an error only once per app version and error text
    public void seatree_reportError(String error)
    {
        // Only the most recent hash is stored, so suppression covers repeats of the last error;
        // for example version 12 and "boom" hash "12boom", and errors A, B, A are all reported.
        int errorHash = (BridgeApi.getVersionCode() + error).hashCode();
        int reportedHash = DeviceUtils.getByKey(this,SessionState.KEY_REPORT_ERROR,0);
        if(errorHash!=reportedHash){
            MobclickAgent.reportError(this, error);
            DeviceUtils.putAndCommitKey(this,SessionState.KEY_REPORT_ERROR,errorHash);
        }
    }
    public void seatree_adjustEvent(String eventToken)
    {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        Adjust.trackEvent(adjustEvent);
    }
    public void seatree_adjustEventWithRevenue(String eventToken,double amount,String currency)
    {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        // Revenue is attached to the event before tracking, since the event is sent as built.
        adjustEvent.setRevenue(amount, currency);
        Adjust.trackEvent(adjustEvent);
    }

    // Messages are only forwarded once the Unity side has signalled it is ready
    public static void UnitySendMessage(String method,String message){
        // Messages sent while the flag is false are discarded, not queued, including lifecycle
        // messages from the first onStart and onResume.
        if(directorInitSuccess){
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), method, message);
        }
    }

    public void seatree_queryBillingProductDetails(String jsonStr){
        runOnUiThread(()->{
            // The JSON must hold the tags and values arrays that StringArrays declares; they go to
            // the billing query as two parallel arrays.
            StringArrays itemInfo = App.getGson().fromJson(jsonStr, StringArrays.class);
            BillingSdk.queryProductDetails(itemInfo.tags,itemInfo.values);
        });
    }
    public void seatree_queryBillingPurchaseHistory(){
        runOnUiThread(()->{
            BillingSdk.queryPurchaseHistory();
        });
    }
    /**
     * Answers on the caller's thread.
     */
    public boolean seatree_isBillingInitSuccess(){
        return BillingSdk.isBillingInitSuccess();
    }
    public void seatree_launchBillingFlow(String sku){
        runOnUiThread(()->{
            BillingSdk.launchBillingFlow(sku);
        });
    }
    public String seatree_getBillingProductPrice(String sku){
        return BillingSdk.getProductPrice(sku);
    }
    String seatree_getBillingProductOriginalPrice(String sku){
        return BillingSdk.getProductOriginalPrice(sku);
    }


    @Override
    public void onBillingSubscribePurchased(String productInfoJson){
        UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),productInfoJson);
    }
    @Override
    public void onBillingIapPurchased(String sku, String token){
        // Builds a JSON object holding the SKU, the purchase token and this package name; a
        // JSONException from put is caught and only printed, so Unity receives nothing.
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(new byte[]{}, ""),sku);
            params.put(StringDecoder.decode(new byte[]{}, ""),token);
            params.put(StringDecoder.decode(new byte[]{}, ""),getPackageName());
            UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), params.toString());
        }catch (Exception error){
            error.printStackTrace();
        }
    }
    @Override
    public void onBillingPurchasesResult(int response_code){
        // The response code is sent as its decimal text, for example 0 becomes "0".
        UnitySendMessage(StringDecoder.decode(new byte[]{}, ""),response_code+"");
    }

    @Override
    public void onBillingQueryItemDetailsFinished(){
    }




}
