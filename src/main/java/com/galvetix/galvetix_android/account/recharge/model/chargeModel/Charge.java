/*
 * Maps a charge JSON object onto typed fields with Gson. Each field names its JSON key with
 * @SerializedName and carries @Expose, so it is read and written both by a default Gson and by one
 * built to keep only exposed fields. Every field has a getter and a setter, and every field but
 * metaData also has a with-method that sets it and returns the same instance so calls can be
 * chained. Nested objects go to Extra, Refunds, Credential and MetaData, and keys whose shape is
 * left open are typed Object. Nothing here checks values, and a key absent from the JSON leaves
 * its field null.
 */
package com.galvetix.galvetix_android.account.recharge.model.chargeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Charge {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("object")
    @Expose
    private String object;
    /**
     * Integer rather than int, so an absent key stays null instead of 0; a JSON number outside int
     * range or with a fraction makes Gson fail the whole parse.
     */
    @SerializedName("created")
    @Expose
    private Integer created;
    /**
     * Boolean fields keep three states: true, false, or null when the key is absent.
     */
    @SerializedName("livemode")
    @Expose
    private Boolean livemode;
    @SerializedName("paid")
    @Expose
    private Boolean paid;
    @SerializedName("refunded")
    @Expose
    private Boolean refunded;
    @SerializedName("app")
    @Expose
    private String app;
    @SerializedName("channel")
    @Expose
    private String channel;
    /**
     * The snake_case key order_no is read into the camelCase field orderNo; the other two-word
     * keys below follow the same pattern.
     */
    @SerializedName("order_no")
    @Expose
    private String orderNo;
    @SerializedName("client_ip")
    @Expose
    private String clientIp;
    /**
     * amount and amountSettle are held as whole numbers, and no unit conversion is done on them
     * anywhere in this class.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;
    @SerializedName("amount_settle")
    @Expose
    private Integer amountSettle;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("body")
    @Expose
    private String body;
    /**
     * Extra declares no fields, so none of the contents under "extra" are kept in it.
     */
    @SerializedName("extra")
    @Expose
    private Extra extra;
    /**
     * Typed Object, so Gson's default handling picks the Java type from the JSON: null stays null,
     * a number becomes a Double, text becomes a String, and an object becomes a map. Callers must
     * check the type before casting.
     */
    @SerializedName("time_paid")
    @Expose
    private Object timePaid;
    /**
     * Unlike the Object-typed time fields around it, this one is an Integer, so a non-integer
     * value here fails the parse instead of being kept.
     */
    @SerializedName("time_expire")
    @Expose
    private Integer timeExpire;
    @SerializedName("time_settle")
    @Expose
    private Object timeSettle;
    @SerializedName("transaction_no")
    @Expose
    private Object transactionNo;
    /**
     * Read as a Refunds object from key "refunds"; it is separate from amountRefunded below, which
     * is a plain number.
     */
    @SerializedName("refunds")
    @Expose
    private Refunds refunds;
    @SerializedName("amount_refunded")
    @Expose
    private Integer amountRefunded;
    /**
     * failureCode and failureMsg are Object-typed for the same reason as timePaid and follow the
     * same type rules when parsed.
     */
    @SerializedName("failure_code")
    @Expose
    private Object failureCode;
    @SerializedName("failure_msg")
    @Expose
    private Object failureMsg;
    /**
     * Nested object under "credential", mapped to Credential, whose typed payload is read from the
     * key "alipay".
     */
    @SerializedName("credential")
    @Expose
    private Credential credential;
    /**
     * Object-typed, so a text description arrives as a String and null stays null.
     */
    @SerializedName("description")
    @Expose
    private Object description;
    private MetaData metaData;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each with-method sets the same field as the matching setter but returns this; for example,
     * new Charge().withId(x).withAmount(100) gives one instance holding both values.
     */
    public Charge withId(String id) {
        this.id = id;
        return this;
    }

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

    public Charge withObject(String object) {
        this.object = object;
        return this;
    }

    /**
     * 
     * @return
     *     The created
     */
    public Integer getCreated() {
        return created;
    }

    /**
     * 
     * @param created
     *     The created
     */
    public void setCreated(Integer created) {
        this.created = created;
    }

    public Charge withCreated(Integer created) {
        this.created = created;
        return this;
    }

    /**
     * 
     * @return
     *     The livemode
     */
    public Boolean getLivemode() {
        return livemode;
    }

    /**
     * 
     * @param livemode
     *     The livemode
     */
    public void setLivemode(Boolean livemode) {
        this.livemode = livemode;
    }

    public Charge withLivemode(Boolean livemode) {
        this.livemode = livemode;
        return this;
    }

    /**
     * 
     * @return
     *     The paid
     */
    public Boolean getPaid() {
        // Returns null when "paid" was absent, so a direct if (getPaid()) throws
        // NullPointerException on unboxing.
        return paid;
    }

    /**
     * 
     * @param paid
     *     The paid
     */
    public void setPaid(Boolean paid) {
        this.paid = paid;
    }

    public Charge withPaid(Boolean paid) {
        this.paid = paid;
        return this;
    }

    /**
     * 
     * @return
     *     The refunded
     */
    public Boolean getRefunded() {
        // Same null rule as getPaid applies when "refunded" was absent.
        return refunded;
    }

    /**
     * 
     * @param refunded
     *     The refunded
     */
    public void setRefunded(Boolean refunded) {
        this.refunded = refunded;
    }

    public Charge withRefunded(Boolean refunded) {
        this.refunded = refunded;
        return this;
    }

    /**
     * 
     * @return
     *     The app
     */
    public String getApp() {
        return app;
    }

    /**
     * 
     * @param app
     *     The app
     */
    public void setApp(String app) {
        this.app = app;
    }

    public Charge withApp(String app) {
        this.app = app;
        return this;
    }

    /**
     * 
     * @return
     *     The channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 
     * @param channel
     *     The channel
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Charge withChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * 
     * @return
     *     The orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * 
     * @param orderNo
     *     The order_no
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Charge withOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    /**
     * 
     * @return
     *     The clientIp
     */
    public String getClientIp() {
        return clientIp;
    }

    /**
     * 
     * @param clientIp
     *     The client_ip
     */
    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public Charge withClientIp(String clientIp) {
        this.clientIp = clientIp;
        return this;
    }

    /**
     * 
     * @return
     *     The amount
     */
    public Integer getAmount() {
        // Returns the raw Integer, which can be null; an arithmetic expression that unboxes it
        // throws in that case.
        return amount;
    }

    /**
     * 
     * @param amount
     *     The amount
     */
    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Charge withAmount(Integer amount) {
        this.amount = amount;
        return this;
    }

    /**
     * 
     * @return
     *     The amountSettle
     */
    public Integer getAmountSettle() {
        return amountSettle;
    }

    /**
     * 
     * @param amountSettle
     *     The amount_settle
     */
    public void setAmountSettle(Integer amountSettle) {
        this.amountSettle = amountSettle;
    }

    public Charge withAmountSettle(Integer amountSettle) {
        this.amountSettle = amountSettle;
        return this;
    }

    /**
     * 
     * @return
     *     The currency
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * 
     * @param currency
     *     The currency
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Charge withCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * 
     * @return
     *     The subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * 
     * @param subject
     *     The subject
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Charge withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    /**
     * 
     * @return
     *     The body
     */
    public String getBody() {
        return body;
    }

    /**
     * 
     * @param body
     *     The body
     */
    public void setBody(String body) {
        this.body = body;
    }

    public Charge withBody(String body) {
        this.body = body;
        return this;
    }

    /**
     * 
     * @return
     *     The extra
     */
    public Extra getExtra() {
        // Extra is package-private, so code outside this package can call getExtra but cannot
        // declare a variable of type Extra.
        return extra;
    }

    /**
     * 
     * @param extra
     *     The extra
     */
    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public Charge withExtra(Extra extra) {
        this.extra = extra;
        return this;
    }

    /**
     * 
     * @return
     *     The timePaid
     */
    public Object getTimePaid() {
        // Hands back the parsed value unchanged; its runtime type follows the rules given on the
        // field.
        return timePaid;
    }

    /**
     * 
     * @param timePaid
     *     The time_paid
     */
    public void setTimePaid(Object timePaid) {
        this.timePaid = timePaid;
    }

    public Charge withTimePaid(Object timePaid) {
        this.timePaid = timePaid;
        return this;
    }

    /**
     * 
     * @return
     *     The timeExpire
     */
    public Integer getTimeExpire() {
        return timeExpire;
    }

    /**
     * 
     * @param timeExpire
     *     The time_expire
     */
    public void setTimeExpire(Integer timeExpire) {
        this.timeExpire = timeExpire;
    }

    public Charge withTimeExpire(Integer timeExpire) {
        this.timeExpire = timeExpire;
        return this;
    }

    /**
     * 
     * @return
     *     The timeSettle
     */
    public Object getTimeSettle() {
        return timeSettle;
    }

    /**
     * 
     * @param timeSettle
     *     The time_settle
     */
    public void setTimeSettle(Object timeSettle) {
        this.timeSettle = timeSettle;
    }

    public Charge withTimeSettle(Object timeSettle) {
        this.timeSettle = timeSettle;
        return this;
    }

    /**
     * 
     * @return
     *     The transactionNo
     */
    public Object getTransactionNo() {
        return transactionNo;
    }

    /**
     * 
     * @param transactionNo
     *     The transaction_no
     */
    public void setTransactionNo(Object transactionNo) {
        this.transactionNo = transactionNo;
    }

    public Charge withTransactionNo(Object transactionNo) {
        this.transactionNo = transactionNo;
        return this;
    }

    /**
     * 
     * @return
     *     The refunds
     */
    public Refunds getRefunds() {
        return refunds;
    }

    /**
     * 
     * @param refunds
     *     The refunds
     */
    public void setRefunds(Refunds refunds) {
        this.refunds = refunds;
    }

    public Charge withRefunds(Refunds refunds) {
        this.refunds = refunds;
        return this;
    }

    /**
     * 
     * @return
     *     The amountRefunded
     */
    public Integer getAmountRefunded() {
        return amountRefunded;
    }

    /**
     * 
     * @param amountRefunded
     *     The amount_refunded
     */
    public void setAmountRefunded(Integer amountRefunded) {
        this.amountRefunded = amountRefunded;
    }

    public Charge withAmountRefunded(Integer amountRefunded) {
        this.amountRefunded = amountRefunded;
        return this;
    }

    /**
     * 
     * @return
     *     The failureCode
     */
    public Object getFailureCode() {
        return failureCode;
    }

    /**
     * 
     * @param failureCode
     *     The failure_code
     */
    public void setFailureCode(Object failureCode) {
        this.failureCode = failureCode;
    }

    public Charge withFailureCode(Object failureCode) {
        this.failureCode = failureCode;
        return this;
    }

    /**
     * 
     * @return
     *     The failureMsg
     */
    public Object getFailureMsg() {
        return failureMsg;
    }

    /**
     * 
     * @param failureMsg
     *     The failure_msg
     */
    public void setFailureMsg(Object failureMsg) {
        this.failureMsg = failureMsg;
    }

    public Charge withFailureMsg(Object failureMsg) {
        this.failureMsg = failureMsg;
        return this;
    }

    /**
     * 
     * @return
     *     The credential
     */
    public Credential getCredential() {
        // Returns the nested Credential as parsed, or null when "credential" was absent.
        return credential;
    }

    /**
     * 
     * @param credential
     *     The credential
     */
    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    public Charge withCredential(Credential credential) {
        this.credential = credential;
        return this;
    }

    /**
     * 
     * @return
     *     The description
     */
    public Object getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(Object description) {
        this.description = description;
    }

    public Charge withDescription(Object description) {
        this.description = description;
        return this;
    }


    /**
     * There is no with-method for metaData, so setting it cannot be part of a chain.
     */
    public MetaData getMetaData(){
        return metaData;
    }

    public void setMetaData(MetaData metaData){
        this.metaData = metaData;
    }

    /**
     * Both nested classes are non-static and empty, so instances carry nothing beyond their
     * reference to the enclosing Charge.
     */
    class MetaData{}
    class Extra{}
}
