package solridor.status.shayaritwoknine.model.online;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One online picture; its URL is the media base, then folder, "/" and file name.
 */
public class DPItem implements Serializable {

    @SerializedName("folder")
    String folder;

    @SerializedName("file_name")
    String fileName;

    public String getFolder() {
        return folder;
    }

    public String getFileName() {
        return fileName;
    }
}
