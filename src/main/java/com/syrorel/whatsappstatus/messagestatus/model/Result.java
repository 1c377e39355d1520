/*
 * Models one whole server response as Gson maps it: an error flag and message, paging counts, and
 * a list of either Status items or Category items.
 */
package com.syrorel.whatsappstatus.messagestatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    @SerializedName("error")
    @Expose
    public Boolean error;
    @SerializedName("totalPages")
    @Expose
    public Integer totalPages;
    @SerializedName("pageNo")
    @Expose
    public Integer pageNo;
    @SerializedName("limit")
    @Expose
    public Integer limit;
    /**
     * Both lists start as null, so a response without that key leaves them null rather than empty,
     * and callers must check before iterating.
     */
    @SerializedName("list")
    @Expose
    public List<Status> list = null;
    @SerializedName("categoriesList")
    @Expose
    public List<Category> categoriesList = null;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("totalRec")
    @Expose
    public Integer totalRec;

}
