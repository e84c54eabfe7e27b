/*
 * Gson mapping for the credential object nested in Charge: the key "object" goes to a String and
 * the object under the key "alipay" goes to the Upacp field, each with a getter, a setter and a
 * chaining with-method.
 */
package com.galvetix.galvetix_android.account.recharge.model.chargeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Credential {

    @SerializedName("object")
    @Expose
    private String object;
    /**
     * The Java name and the accessors say upacp, but Gson reads and writes this field only under
     * the JSON key "alipay".
     */
    @SerializedName("alipay")
    @Expose
    private Upacp upacp;

    /**
     * 
     * @return
     *     The object
     */
    public String getObject() {
        return object;
    }

    /**
     * 
     * @param object
     *     The object
     */
    public void setObject(String object) {
        this.object = object;
    }

    public Credential withObject(String object) {
        this.object = object;
        return this;
    }

    /**
     * 
     * @return
     *     The upacp
     */
    public Upacp getUpacp() {
        return upacp;
    }

    /**
     * 
     * @param upacp
     *     The upacp
     */
    public void setUpacp(Upacp upacp) {
        this.upacp = upacp;
    }

    /**
     * Returns this so it chains with withObject, for example new
     * Credential().withObject(o).withUpacp(u).
     */
    public Credential withUpacp(Upacp upacp) {
        this.upacp = upacp;
        return this;
    }

}
