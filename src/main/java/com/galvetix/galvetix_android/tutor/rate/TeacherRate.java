/*
 * A read-only record parsed from the comment list reply, with the rater as a Student.
 */
package com.galvetix.galvetix_android.tutor.rate;

import com.galvetix.galvetix_android.account.Student;

/**
 * One student's rating of a tutor after a call: the score, the comment text, the call duration in
 * seconds and when it was written, in Unix seconds.
 */
public class TeacherRate {

    int rate;
    String comment;
    /**
     * Seconds, e.g. 90 is a minute and a half.
     */
    int duration;
    /**
     * Unix seconds in an int; widen to long before multiplying by 1000, or the product overflows
     * an int.
     */
    int created;
    Student student;

    public int getRate() {
        return rate;
    }

    public String getComment() {
        return comment;
    }

    public int getDuration() {
        return duration;
    }

    public int getCreated() {
        return created;
    }

    public Student getStudent() {
        return student;
    }
}
