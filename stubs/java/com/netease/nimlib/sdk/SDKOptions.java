/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * NIM's start-up options; the stand-in has none to set.
 */
package com.netease.nimlib.sdk;

public class SDKOptions {
}
