/*
 * Stand-in for NetEase NIM (com.netease.nimlib): the served SDK works only with NetEase's cloud
 * and Android native code, neither of which runs here.
 * An audio frame for the observer's filter; with no media here none is made.
 */
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
