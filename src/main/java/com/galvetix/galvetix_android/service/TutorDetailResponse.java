/*
 * Reply for one tutor's profile: the Status envelope with a TutorDetail under data.
 */
package com.galvetix.galvetix_android.service;

import com.galvetix.galvetix_android.tutor.tutordetail.TutorDetail;

/**
 * One tutor's profile, inside Data.
 */
public class TutorDetailResponse extends Status {

    public class Data {
        /**
         * Stays null if the reply has no tutor key.
         */
        TutorDetail tutor;

        public TutorDetail getTutor() {
            return tutor;
        }
    }

    Data data;

    public Data getData() {
        return data;
    }
}
