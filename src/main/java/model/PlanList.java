/*
 * Wraps the plan list that Gson reads from the JSON key "package".
 */
package model;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plan List Model
 *
 */
public class PlanList {

    @Expose
    @SerializedName("package")
    private List<PaymentPackage> plans = null;

    public List<PaymentPackage> getPlans() {
        return plans;
    }
}
