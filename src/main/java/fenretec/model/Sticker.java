package fenretec.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A sticker picture, shown from its URL (a web address, a file or an android resource URI).
 */
public class Sticker implements Serializable {

    @SerializedName("url")
    String url;

    public Sticker(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
