/*
 * Holds one status text with its category, view and favorite counts, creation time and two flags,
 * each mapped from a JSON key by Gson. NotificationPublisher turns a list of these back into JSON
 * to store in preferences.
 */
package com.syrorel.whatsappstatus.messagestatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("categoryName")
    @Expose
    public String categoryName;
    @SerializedName("categoryId")
    @Expose
    public String categoryId;
    @SerializedName("noOfViews")
    @Expose
    public String noOfViews;
    @SerializedName("noOfFavorite")
    @Expose
    public String noOfFavorite;
    @SerializedName("created")
    @Expose
    public String created;
    /**
     * These are boxed Booleans, so a missing key yields null, and unboxing one directly would
     * throw.
     */
    @SerializedName("isFavorite")
    @Expose
    public Boolean isFavorite;
    @SerializedName("itemOfDay")
    @Expose
    public Boolean itemOfDay;


    public int totallPages;
    public int currentPages;


}
