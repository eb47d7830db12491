/*
 * Gson fills data from the JSON "results" array of categories; getData returns null when that key
 * is absent.
 */
package solridor.status.shayaritwoknine.model.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryResponse implements Serializable {

    @SerializedName("results")
    ArrayList<CategoryItem> data;

    public ArrayList<CategoryItem> getData() {
        return data;
    }
}
