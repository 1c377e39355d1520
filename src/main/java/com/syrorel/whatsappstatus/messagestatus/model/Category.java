/*
 * Holds one category record, with each field mapped to a JSON key by Gson's SerializedName. It is
 * Serializable so NavigateActivity can put it in an Intent extra and read it back with
 * getSerializableExtra.
 */
package com.syrorel.whatsappstatus.messagestatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("created")
    @Expose
    public String created;
    @SerializedName("noOfItems")
    @Expose
    public String noOfItems;
    @SerializedName("isPopular")
    @Expose
    public Boolean isPopular;

    /**
     * These two fields have no SerializedName or Expose annotation, unlike every field above.
     */
    public int totallPages;
    public int currentPages;
}
