/*
 * The user fields parsed from a login answer; userId is a boxed Long so that an absent value can
 * be null.
 */
package com.zeus.sdk.account.login;

public class UserInfo {
    public Long userId;
    public String sdkUserId;
    public String extension;
}
