package com.zeus.sdk.account.login;

import com.alibaba.fastjson.JSONObject;

public class LoginResult {
    public String token;
    public String userName;
    /**
     * Null when the server's answer names no user.
     */
    public UserInfo userInfo;

    public static LoginResult fromJson(JSONObject data) {
        LoginResult result = new LoginResult();
        // Missing fields stay null.
        result.token = data.getString("token");
        result.userName = data.getString("userName");
        JSONObject info = data.getJSONObject("userInfo");
        if (info != null) {
            result.userInfo = new UserInfo();
            // getLong gives a boxed Long, null when "userId" is missing; LoginCache then stores no
            // id.
            result.userInfo.userId = info.getLong("userId");
            result.userInfo.sdkUserId = info.getString("sdkUserId");
            result.userInfo.extension = info.getString("extension");
        }
        return result;
    }

    /**
     * The login for a log line: the token is left out.
     */
    public String getSummary() {
        // Without userInfo the id prints as "null".
        return "userName=" + userName + ",userId=" + (userInfo == null ? null : userInfo.userId);
    }
}
