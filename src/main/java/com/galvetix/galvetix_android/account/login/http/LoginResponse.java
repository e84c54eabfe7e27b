/*
 * Wraps the login or registration reply: the status fields come from Status, and the student sits
 * one level down, read as getData().getStudent(). Both getters return the stored object as is, so
 * a part that was never filled comes back null.
 */
package com.galvetix.galvetix_android.account.login.http;

import com.galvetix.galvetix_android.account.Student;
import com.galvetix.galvetix_android.service.Status;

/**
 * Reply to registering or logging in. The logged-in student, with token and NIM credentials, is
 * nested inside LoginData.
 */
public class LoginResponse extends Status {

    LoginData data;

    public LoginData getData() {
        return data;
    }

    public class LoginData {

        Student student;

        public Student getStudent() {
            return student;
        }
    }
}
