/*
 * Receives a chosen font's file path with its loaded typeface.
 */
package fenretec.listener;

import android.graphics.Typeface;

public interface FontSelectListener {
    void onFontSelected(String path, Typeface typeface);
}
