/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * The login states this stand-in goes through.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    /**
     * NIM's enum has more states, such as being kicked out or losing the network; this one never
     * leaves these three.
     */
    UNLOGIN, LOGINING, LOGINED
}
