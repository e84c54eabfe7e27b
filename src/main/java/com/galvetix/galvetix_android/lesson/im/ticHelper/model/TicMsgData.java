/*
 * Raw message record as the server sends it, read through Gson. The snake_case field names mirror
 * the JSON keys, and @SerializedName maps the created key onto time. The presenter converts each
 * record into a TicMsg. type picks the branch and student supplies the nickname and avatar.
 * comment_text and tweet_info fill the gallery messages, while schedule and the three status flags
 * build the appointment text.
 */
package com.galvetix.galvetix_android.lesson.im.ticHelper.model;

import com.google.gson.annotations.SerializedName;
import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.tutor.album.GalleryListItem;

public class TicMsgData {

    /**
     * Server type string; the presenter recognises gallery_comment, gallery_comment_reply,
     * gallery_favorite, call_log, follow and appointment. It must be non-null because the
     * presenter switches on it directly.
     */
    private String type;
    @SerializedName("created")
    private long time;
    private Student student;
    private String comment_text;
    /**
     * Appointment time value, handed to TimeUtils.getMonthToMinByUnixtime in the same way as the
     * created time.
     */
    private int schedule;
    /**
     * Appointment status flags. The presenter tests finished, then cancelled, then expired, so
     * when several are true the first in that order decides the text.
     */
    private boolean is_finished;
    private boolean is_cancelled;
    private boolean is_expired;
    private GalleryListItem tweet_info;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public String getComment_text() {
        return comment_text;
    }

    public void setComment_text(String comment_text) {
        this.comment_text = comment_text;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public boolean is_finished() {
        return is_finished;
    }

    public void setIs_finished(boolean is_finished) {
        this.is_finished = is_finished;
    }

    public boolean is_cancelled() {
        return is_cancelled;
    }

    public void setIs_cancelled(boolean is_cancelled) {
        this.is_cancelled = is_cancelled;
    }

    public boolean is_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public GalleryListItem getTweet_info() {
        return tweet_info;
    }

    public void setTweet_info(GalleryListItem tweet_info) {
        this.tweet_info = tweet_info;
    }
}
