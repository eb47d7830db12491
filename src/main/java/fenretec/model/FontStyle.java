package fenretec.model;

/**
 * A font file of a downloaded font category: the category's name and the file's path.
 */
public class FontStyle {

    String name;
    String path;

    public FontStyle(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
