/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * The user-info field the app sets.
 */
package com.netease.nimlib.sdk.uinfo.constant;

/**
 * NIM's enum also has fields such as the avatar and gender.
 */
public enum UserInfoFieldEnum {
    Name
}
