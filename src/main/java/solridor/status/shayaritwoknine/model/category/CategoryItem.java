/*
 * One category read by Gson from JSON: an integer id and a name, each exposed through a getter.
 */
package solridor.status.shayaritwoknine.model.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryItem implements Serializable {

    /**
     * Defaults to 0 when the JSON carries no "id".
     */
    @SerializedName("id")
    int id;

    @SerializedName("name")
    String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
