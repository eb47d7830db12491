package solridor.status.shayaritwoknine.util;

public class Urls {
    /**
     * The picture shown in the download sheet while a file downloads.
     */
    public static final String downloadSceneImage = "http://media.example/webservice/scene/download_scene.png";
}
