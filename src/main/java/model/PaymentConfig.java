/*
 * Collects the payment settings from the payment_config object as Strings: currency and symbol,
 * exchange rate, page text, gateway keys, feature switches and a set of payment-related URLs. Gson
 * fills each field by its key, and getters return the values unchanged. Setters exist only for
 * currency, currencySymbol, exchangeRate, paypalEmail and the two stripe keys. The URL fields near
 * the end are read like the rest, since position has no effect on parsing.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentConfig {

    @Expose
    @SerializedName("currency_symbol")
    private String currencySymbol;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("paypal_email")
    private String paypalEmail;

    @Expose
    @SerializedName("paypal_client_id")
    private String paypalClientId;

    @Expose
    @SerializedName("stripe_publishable_key")
    private String stripePublishableKey;

    @Expose
    @SerializedName("stripe_secret_key")
    private String stripeSecretKey;

    @Expose
    @SerializedName("reve_public_key")
    private String revePublicKey;

    @Expose
    @SerializedName("reve_encryption_key")
    private String reveEncryptionKey;

    @Expose
    @SerializedName("play_stack_public_key")
    private String playStackPublicKey;

    /**
     * Gson matches the key exactly as spelled, exchnage_rate, so JSON that uses any other spelling
     * leaves exchangeRate null.
     */
    @Expose
    @SerializedName("exchnage_rate")
    private String exchangeRate;

    @Expose
    @SerializedName("payment_page_text")
    private String paymentPageText;

    /**
     * MxEnabled and the Bebin2tv values are text, not booleans or numbers. The caller decides
     * which text counts as on and parses Bebin2tvCount itself.
     */
    @Expose
    @SerializedName("MxEnabled")
    private String mxEnabled;

    @Expose
    @SerializedName("Bebin2tvEnabled")
    private String bebin2tvEnabled;

    @Expose
    @SerializedName("Bebin2tvLink")
    private String bebin2tvLink;

    @Expose
    @SerializedName("Bebin2tvCount")
    private String bebin2tvCount;

    @Expose
    @SerializedName("PaymentLink")
    private String paymentLink;

    @Expose
    @SerializedName("VersionControl")
    private String versionControl;

    public String getBebin2tvCount() {
        return bebin2tvCount;
    }

    public String getBebin2tvEnabled() {
        return bebin2tvEnabled;
    }

    public String getBebin2tvLink() {
        return bebin2tvLink;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
     * Returns text. To use it in arithmetic a caller parses it: Double.parseDouble("2.5") gives
     * 2.5, while a null value makes that call throw NullPointerException.
     */
    public String getExchangeRate() {
        return exchangeRate;
    }

    public String getMxEnabled() {
        return mxEnabled;
    }

    public String getPaymentLink() {
        return paymentLink;
    }

    public String getPaymentPageText() {
        return paymentPageText;
    }

    public String getPaypalClientId() {
        return paypalClientId;
    }

    public String getPaypalEmail() {
        return paypalEmail;
    }

    public String getPlayStackPublicKey() {
        return playStackPublicKey;
    }

    public String getReveEncryptionKey() {
        return reveEncryptionKey;
    }

    public String getRevePublicKey() {
        return revePublicKey;
    }

    public String getStripePublishableKey() {
        return stripePublishableKey;
    }

    public String getStripeSecretKey() {
        return stripeSecretKey;
    }

    public String getVersionControl() {
        return versionControl;
    }


    /**
     * These setters overwrite parsed values in place, so every holder of this same PaymentConfig
     * instance sees the change.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setPaypalEmail(String paypalEmail) {
        this.paypalEmail = paypalEmail;
    }

    public void setStripePublishableKey(String stripePublishableKey) {
        this.stripePublishableKey = stripePublishableKey;
    }

    public void setStripeSecretKey(String stripeSecretKey) {
        this.stripeSecretKey = stripeSecretKey;
    }

    /**
     * Each URL key is declared with its getter right after it, and none of them has a setter.
     * These values change only when new JSON is parsed into a new object.
     */
    @Expose
    @SerializedName("payment_gateway_url")
    private String paymentGatewayUrl;

    public String getPaymentGatewayUrl() {
        return paymentGatewayUrl;
    }

    @Expose
    @SerializedName("payment_verify_url")
    private String paymentVerifyUrl;

    public String getPaymentVerifyUrl() {
        return paymentVerifyUrl;
    }

    @Expose
    @SerializedName("payment_callback_url")
    private String paymentCallbackUrl;

    public String getPaymentCallbackUrl() {
        return paymentCallbackUrl;
    }

    @Expose
    @SerializedName("plans_url")
    private String plansUrl;

    public String getPlansUrl() {
        return plansUrl;
    }

    @Expose
    @SerializedName("purchase_url")
    private String purchaseUrl;

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    @Expose
    @SerializedName("subscription_url")
    private String subscriptionUrl;

    public String getSubscriptionUrl() {
        return subscriptionUrl;
    }
}
