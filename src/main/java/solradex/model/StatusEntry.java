/*
 * Wraps a single status text that Gson reads from a JSON object's status key.
 */
package solradex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusEntry implements Serializable {

    @SerializedName("status")
    String status;

    public String getStatus() {
        return status;
    }
}
