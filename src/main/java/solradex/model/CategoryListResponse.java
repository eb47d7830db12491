/*
 * Holds the category list that Gson parses from a JSON reply's results array.
 */
package solradex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryListResponse implements Serializable{

    @SerializedName("results")
    ArrayList<StatusCategory> results;

    /**
     * The list is returned as parsed, and it is null if the JSON had no results key.
     */
    public ArrayList<StatusCategory> getResults() {
        return results;
    }
}
