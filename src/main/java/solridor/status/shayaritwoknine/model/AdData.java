package solridor.status.shayaritwoknine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AdData implements Serializable {

    /**
     * The other apps, from the JSON "results" array; null when the response lacks that key.
     */
    @SerializedName("results")
    ArrayList<AppItem> apps;

    public ArrayList<AppItem> getApps() {
        return apps;
    }
}
