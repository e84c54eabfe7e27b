/*
 * A data holder with no logic: each getter returns its field as it is and nothing is checked, so
 * an unset number reads as 0 and an unset string or chat type as null.
 */
package com.galvetix.galvetix_android.lesson;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.io.Serializable;

/**
 * The call a push_call reply sets up: the server call id, the per-minute price and the student's
 * balance, both in cents. The tutor's avatar, nickname, NIM account and the chat type are filled
 * in by the caller. Serializable so it can travel in the call screen's Intent.
 */
public class CallInitialData implements Serializable {

    int id;
    /**
     * Price and balance have getters but no setters, so outside this package they are only read.
     */
    int price;
    int balance;
    String avatar;
    String nickname;
    String account;
    AVChatType chatType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrice() {
        return price;
    }

    public int getBalance() {
        return balance;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public AVChatType getChatType() {
        return chatType;
    }

    public void setChatType(AVChatType chatType) {
        this.chatType = chatType;
    }
}
