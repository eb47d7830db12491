/*
 * Describes one status category read from JSON by Gson. The keys id, status_category and url fill
 * the fields, which can only be read through the getters.
 */
package solradex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusCategory implements Serializable {

    @SerializedName("id")
    int id;

    @SerializedName("status_category")
    String statusCategory;

    @SerializedName("url")
    String url;

    public int getId() {
        return id;
    }

    public String getStatusCategory() {
        return statusCategory;
    }

    public String getUrl() {
        return url;
    }
}
