/*
 * Holds one subscription record as the server sends it, with every id, amount, date and status
 * kept as a String. Gson fills all twelve fields by their snake_case keys. Only the plan title,
 * start date, expire date and payment timestamp have getters, and toString prints every field.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Inactive Subscription Model
 *
 */
public class InactiveSubscription {

    @Expose
    @SerializedName("subscription_id")
    private String subscriptionId;

    @Expose
    @SerializedName("plan_id")
    private String planId;

    @Expose
    @SerializedName("plan_title")
    private String planTitle;

    @Expose
    @SerializedName("user_id")
    private String userId;

    /**
     * Both amounts are text. Any arithmetic needs a parse, and the number format is whatever the
     * server sends.
     */
    @Expose
    @SerializedName("price_amount")
    private String priceAmount;

    @Expose
    @SerializedName("paid_amount")
    private String paidAmount;

    /**
     * Dates stay unparsed, so ordering or comparing them depends on the server's format. This
     * class does no conversion.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;

    @Expose
    @SerializedName("expire_date")
    private String expireDate;

    @Expose
    @SerializedName("payment_method")
    private String paymentMethod;

    @Expose
    @SerializedName("payment_info")
    private String paymentInfo;

    @Expose
    @SerializedName("payment_timestamp")
    private String paymentTimestamp;

    @Expose
    @SerializedName("status")
    private String status;

    public String getExpireDate() {
        return expireDate;
    }

    public String getPaymentTimestamp() {
        return paymentTimestamp;
    }

    public String getPlanTitle() {
        return planTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so a null field prints inside quotes. For example, a
        // missing plan title appears as planTitle='null', which looks the same as the literal text
        // null.
        return "InactiveSubscription{" +
                "subscriptionId='" + subscriptionId + '\'' +
                ", planId='" + planId + '\'' +
                ", planTitle='" + planTitle + '\'' +
                ", userId='" + userId + '\'' +
                ", priceAmount='" + priceAmount + '\'' +
                ", paidAmount='" + paidAmount + '\'' +
                ", startDate='" + startDate + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", paymentInfo='" + paymentInfo + '\'' +
                ", paymentTimestamp='" + paymentTimestamp + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
