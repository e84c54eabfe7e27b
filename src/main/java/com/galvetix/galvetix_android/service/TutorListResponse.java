/*
 * Status response with the same shape as FansListResponse: a Data object holding pagination and a
 * list of tutor summaries.
 */
package com.galvetix.galvetix_android.service;

import com.galvetix.galvetix_android.tutor.TutorSimpleEntity;

import java.util.List;

public class TutorListResponse extends Status {


    /**
     * A non-static inner class, so each Data instance needs an enclosing TutorListResponse.
     */
    public class Data{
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
