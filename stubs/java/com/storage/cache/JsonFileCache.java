// Stand-in for a JSON file-cache library's JsonFileCache: text files kept in a folder of the app's files.
package com.storage.cache;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class JsonFileCache {

    private final Context context;

    public JsonFileCache(Context context) {
        this.context = context;
    }

    /** The path of the cache folder (no trailing slash), created if missing. */
    public String getCacheDirectory() {
        File dir = new File(context.getFilesDir(), "json_cache");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public boolean exists(String path) {
        return new File(path).isFile();
    }

    /** The file's text, or null when it can't be read. */
    public String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the text to the file, replacing it; returns whether it was written. */
    public boolean writeFile(String path, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
