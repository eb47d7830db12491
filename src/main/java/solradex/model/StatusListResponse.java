/*
 * Holds the status entries that Gson parses from a JSON reply's results array.
 */
package solradex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StatusListResponse implements Serializable {

    @SerializedName("results")
    ArrayList<StatusEntry> results;

    /**
     * The list is returned as parsed, and it is null when results is absent.
     */
    public ArrayList<StatusEntry> getStatusList() {
        return results;
    }
}
