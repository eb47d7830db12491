package solridor.status.shayaritwoknine.model.font;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FontCategory implements Serializable {

    /**
     * Also the name of the category's zip and of the folder it unzips to.
     */
    @SerializedName("name")
    String name;

    /**
     * Defaults to 0 when the JSON carries no "font_count"; such a row is not shown.
     */
    @SerializedName("font_count")
    int fontCount;

    public String getName() {
        return name;
    }

    public int getFontCount() {
        return fontCount;
    }
}
