/*
 * Holds the font categories that Gson reads from the JSON "results" array; getResults is null when
 * that key is missing.
 */
package solridor.status.shayaritwoknine.model.font;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FontCategoryListResponse implements Serializable {

    @SerializedName("results")
    ArrayList<FontCategory> results;

    public ArrayList<FontCategory> getResults() {
        return results;
    }
}
