/*
 * Callback that hands over the path of a selected picture.
 */
package solridor.status.shayaritwoknine.callback;

public interface PictureSelectListener {
    void onPictureSelected(String path);
}
