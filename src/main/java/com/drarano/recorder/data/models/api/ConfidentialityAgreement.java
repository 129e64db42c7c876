/*
 * Gson-mapped pair of a name and a java.net.URL, exposed read-only through two getters.
 */
package com.drarano.recorder.data.models.api;

import com.google.gson.annotations.SerializedName;

import java.net.URL;

public class ConfidentialityAgreement {

    @SerializedName("name")
    String name;

    @SerializedName("url")
    URL url;

    public String getName() { return name; }

    public URL getUrl() { return url; }

}
