/*
 * Describes one subcategory read from JSON by Gson. The keys id, sub_category and url fill the
 * fields, which can only be read through the getters.
 */
package solradex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubCategory implements Serializable {

    @SerializedName("id")
    int id;

    @SerializedName("sub_category")
    String subCategory;

    @SerializedName("url")
    String url;

    public int getId() {
        return id;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getUrl() {
        return url;
    }
}
