/*
 * Status response whose data wraps the Student profile.
 */
package com.galvetix.galvetix_android.service;

import com.galvetix.galvetix_android.account.Student;

public class UserProfileResponse extends Status{
    UserProfileData data;

    public UserProfileData getData() {
        return data;
    }

    public void setData(UserProfileData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing UserProfileResponse.
     */
    public class UserProfileData{

        Student student;

        public Student getStudent() {
            return student;
        }

        public void setStudent(Student student) {
            this.student = student;
        }
    }
}
