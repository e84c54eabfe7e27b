/*
 * Status response carrying one page of tutor summaries and its pagination inside a nested Data
 * object.
 */
package com.galvetix.galvetix_android.service;

import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;

import java.util.List;

public class FansListResponse extends Status {


    /**
     * A non-static inner class, so each Data instance needs an enclosing FansListResponse.
     */
    public class Data {
        Pagination pagination;
        List<TutorSimpleEntity> tutors;

        public Pagination getPagination() {
            return pagination;
        }

        public void setPagination(Pagination pagination) {
            this.pagination = pagination;
        }

        public List<TutorSimpleEntity> getTutors() {
            return tutors;
        }

        public void setTutors(List<TutorSimpleEntity> tutors) {
            this.tutors = tutors;
        }
    }

    Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
