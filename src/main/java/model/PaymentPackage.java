/*
 * Holds one plan entry from PlanList, with its id, name, day count, screen count, price and
 * status, all as Strings. Only name, planId and price have getters, and toString prints all six
 * fields.
 */
package model;

import java.io.Serializable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * PaymentPackage Model
 *
 */


public class PaymentPackage implements Serializable {

    @Expose
    @SerializedName("plan_id")
    private String planId;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * day and screens are kept as text and have no getter. In this class, toString is the only
     * method that reads them.
     */
    @Expose
    @SerializedName("day")
    private String day;

    @Expose
    @SerializedName("screens")
    private String screens;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("status")
    private String status;

    public String getName() {
        return name;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        // Concatenation prints a missing field as 'null' inside quotes, for example price='null'.
        return "Package{" +
                "planId='" + planId + '\'' +
                ", name='" + name + '\'' +
                ", day='" + day + '\'' +
                ", screens='" + screens + '\'' +
                ", price='" + price + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
