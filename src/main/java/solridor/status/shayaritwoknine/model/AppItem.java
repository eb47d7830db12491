package solridor.status.shayaritwoknine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppItem implements Serializable {

    @SerializedName("name")
    String name;

    /**
     * Full URL of the app's icon.
     */
    @SerializedName("image")
    String image;

    /**
     * The store id the row opens, from the snake_case key "package_name".
     */
    @SerializedName("package_name")
    String packageName;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPackageName() {
        return packageName;
    }
}
