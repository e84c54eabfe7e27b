/*
 * Display model for one message: TicMsgListPresenterImpl fills it from a raw server record and
 * TicMsgListAdapter reads it to draw a row. Besides the text fields, it holds the sending Student
 * and, for gallery messages, the related GalleryListItem. getMsgTypeContent turns the type and
 * nickname into the row's headline. The follow, comment, reply and favorite types get a Chinese
 * sentence that starts with the sender's nickname. The other types, and a type that was never set,
 * fall back to the app name string resource.
 */
package com.galvetix.galvetix_android.lesson.im.ticHelper.model;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.base.common.ResourceUtils;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;

public class TicMsg {
    MSGTYPE msgType;
    String content;
    String nickName;
    /**
     * Seconds since the Unix epoch, copied from the server's created field; the adapter multiplies
     * it by 1000 before formatting.
     */
    long time;
    Student student;
    GalleryListItem tweetInfo;

    public MSGTYPE getMsgType() {
        return msgType;
    }

    public void setMsgType(MSGTYPE msgType) {
        this.msgType = msgType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getNickName() {
        return nickName;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public GalleryListItem getTweetInfo() {
        return tweetInfo;
    }

    public void setTweetInfo(GalleryListItem tweetInfo) {
        this.tweetInfo = tweetInfo;
    }

    /**
     * Builds the headline by plain string concatenation, so a nickName of "x" with
     * GALLERY_FAVORITE gives "x 赞了你的动态", and a null nickName would put the text null in front of
     * the phrase.
     */
    public String getMsgTypeContent() {
        String msgTypeContent;
        // A switch on a null enum throws NullPointerException, so a message whose type was never
        // set takes the else branch and gets the app name.
        if (msgType != null) {
            switch (msgType) {
                case APPOINTMENT:
                case CALL_LOG:
                case UN_KNOWN:
                    msgTypeContent = ResourceUtils.getString(R.string.app_name);
                    break;
                case FOLLOW:
                    msgTypeContent = getNickName() + " 开始关注你了哦";
                    break;
                case GALLERY_COMMENT:
                    msgTypeContent = getNickName() + " 评论了您的动态";
                    break;
                case GALLERY_COMMENT_REPLY:
                    msgTypeContent = getNickName() + " 回复了你的评论";
                    break;
                case GALLERY_FAVORITE:
                    msgTypeContent = getNickName() + " 赞了你的动态";
                    break;
                // Every current MSGTYPE constant is listed above, so this default applies only to
                // a constant not handled by these cases.
                default:
                    msgTypeContent = ResourceUtils.getString(R.string.app_name);
                    break;
            }
        } else {
            msgTypeContent = ResourceUtils.getString(R.string.app_name);
        }
        return msgTypeContent;
    }

    /**
     * Message kinds; the presenter maps server type strings onto these and uses UN_KNOWN for any
     * string it does not recognise.
     */
    public enum MSGTYPE {
        GALLERY_FAVORITE,
        GALLERY_COMMENT_REPLY,
        GALLERY_COMMENT,
        CALL_LOG,
        APPOINTMENT,
        FOLLOW,
        UN_KNOWN;

    }


}
