/*
 * Holds the subcategories that Gson parses from a JSON reply's results array.
 */
package solradex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubCategoryListResponse implements Serializable{

    @SerializedName("results")
    ArrayList<SubCategory> results;

    /**
     * The list is returned as parsed, and it is null if the JSON had no results key.
     */
    public ArrayList<SubCategory> getSubCategoryList() {
        return results;
    }
}
