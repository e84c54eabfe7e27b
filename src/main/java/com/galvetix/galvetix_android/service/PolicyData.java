/*
 * Holds the server's answer on how to post a file: where to send it, and the fields Params
 * carries. Every value is read-only, kept exactly as parsed.
 */
package com.galvetix.galvetix_android.service;

import com.google.gson.annotations.SerializedName;

/**
 * Where and how to upload a file: the upload url and the form fields to post with the file. The
 * JSON names of Params are the form field names they are posted under.
 */
public class PolicyData {

    /**
     * The address the file and its form fields are posted to.
     */
    String url;

    Params params;

    public String getUrl() {
        return url;
    }

    public Params getParams() {
        return params;
    }

    /**
     * Static, so Params can be built without an enclosing PolicyData.
     */
    public static class Params {
        String key;
        /**
         * SerializedName keeps the JSON keys OSSAccessKeyId, Signature and Content-Type, which are
         * not usable or conventional Java field names; key, callback and policy match their field
         * names as they are.
         */
        @SerializedName("OSSAccessKeyId")
        String OSSAccessKeyId;
        @SerializedName("Signature")
        String signature;
        String callback;
        String policy;
        /**
         * The key holds a hyphen, which no Java field name can contain.
         */
        @SerializedName("Content-Type")
        String contentType;

        public String getKey() {
            return key;
        }

        public String getOSSAccessKeyId() {
            return OSSAccessKeyId;
        }

        public String getSignature() {
            return signature;
        }

        public String getCallback() {
            return callback;
        }

        public String getPolicy() {
            return policy;
        }

        public String getContentType() {
            return contentType;
        }
    }
}
