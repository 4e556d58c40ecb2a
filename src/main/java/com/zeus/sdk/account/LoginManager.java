/*
 * Runs two login flows, third-party and automatic, each through an asynchronous request whose
 * callback records the outcome in a process-wide loggedIn flag. On success, both flows wipe the
 * storage, session, config and stats caches and only then reload cached data. The reload has to
 * follow the wipe, or the freshly loaded data would be cleared. isLoggedIn reads the flag, which
 * stays false until some request succeeds.
 */
package com.zeus.sdk.account;

import com.zeus.core.local.config.ConfigCleaner;
import com.zeus.core.local.session.SessionCleaner;
import com.zeus.core.local.storage.StorageCleaner;
import com.zeus.core.network.stats.StatsCleaner;
import com.zeus.core.cache.CacheLoader;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.account.login.LoginRequest;
import com.zeus.sdk.account.login.LoginResult;
import com.zeus.sdk.account.login.UserInfo;
import com.zeus.sdk.config.AppConfig;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.tools.LogUtils;

public class LoginManager {

    private static final String TAG = "com.zeus.sdk.account.LoginManager";
    /**
     * Both flows share this flag. Each success sets it and each failure clears it, so the request
     * that completes last decides its value.
     */
    private static boolean loggedIn = false;

    public static void autoLogin(){
        performAutoLogin();
    }
    /**
     * callback may be null. An exception thrown while the request is being started is only
     * printed, and in that case the callback is never invoked.
     */
    public static void thirdPartyLogin(String ticket, String userData, String channel, String extendInfo, final DataCallback<AresToken> callback){
        try {
            CPDebugLogUtils.d("start third login.");
            LoginRequest.requestThirdPartyLogin(AresSDK.getInstance().getApplicationContext(),
                    ticket,userData,channel,extendInfo, new DataCallback<LoginResult>() {
                        // The server reply counts as a success only when it carries user info. A
                        // reply without user info becomes failure code -1 for the caller and
                        // clears the flag.
                        public void handleLoginResult(LoginResult result) {
                            AresToken aresToken = new AresToken();
                            UserInfo info = result.userInfo;
                            if( info != null) {
                                aresToken.setSuc(true);
                                aresToken.setUserID(info.userId);
                                aresToken.setSdkUserID(info.sdkUserId);
                                aresToken.setExtension(info.extension);
                                aresToken.setUserName(result.userName);
                                aresToken.setToken(result.token);
                                loggedIn = true;
                                if (callback != null) {
                                    // The caller learns of the success before the caches are wiped
                                    // and reloaded.
                                    callback.onSuccess(aresToken);
                                }
                                clearCaches();
                                CacheLoader.getInstance().loadData();
                                CPDebugLogUtils.d("login success:" +result.getSummary());
                            } else {
                                if (callback != null) {
                                    callback.onFailed(-1, "extendInfo is null.");
                                }
                                loggedIn = false;
                                CPDebugLogUtils.d("login failed.");
                            }
                        }
                        @Override
                        public void onSuccess(LoginResult dataResult) {
                            handleLoginResult(dataResult);
                        }

                        @Override
                        public void onFailed(int stateCode, String errorInfo) {
                            if(callback != null) {
                                callback.onFailed(stateCode, errorInfo);
                            }
                            loggedIn = false;
                            CPDebugLogUtils.d("login failed.");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Does nothing unless auto login is enabled in the app config. There is no caller callback, so
     * a failure is only logged and clears the flag.
     */
    public static void performAutoLogin() {
        try {
            if(AppConfig.isAutoLoginEnabled( AresSDK.getInstance().getApplicationContext())) {
                CPDebugLogUtils.d( "start auto login.");
                LoginRequest.requestAutoLogin(AresSDK.getInstance().getApplicationContext(),
                        new DataCallback<LoginResult>() {
                            public void handleLoginResult(LoginResult result) {
                                LogUtils.i(TAG, "Login success.");
                                // Reports event 1 to the platform before the caches are reset.
                                AresPlatform.getInstance().onEvent(1, "login success.");
                                clearCaches();
                                CacheLoader.getInstance().loadData();
                                loggedIn = true;
                                CPDebugLogUtils.d( "login success:" +result.getSummary());
                            }

                            @Override
                            public void onSuccess(LoginResult dataResult) {
                                handleLoginResult(dataResult);
                            }

                            @Override
                            public void onFailed(int stateCode, String errorInfo) {
                                LogUtils.e(TAG, "Login failed, Do nothing");
                                loggedIn = false;
                                CPDebugLogUtils.d( "login failed.");
                            }
                        });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
        }
    }

    /**
     * Clears the four cache areas one after another. Callers reload cached data only after this
     * method returns.
     */
    private static void clearCaches() {
        StorageCleaner.clear();
        SessionCleaner.clear();
        ConfigCleaner.clear();
        StatsCleaner.clear();
    }
}
