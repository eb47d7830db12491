/*
 * Holds the online pictures that Gson reads from the JSON "results" array; getPictureList is null
 * without that key.
 */
package solridor.status.shayaritwoknine.model.online;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PictureData implements Serializable {

    @SerializedName("results")
    ArrayList<DPItem> pictureList;

    public ArrayList<DPItem> getPictureList() {
        return pictureList;
    }
}
