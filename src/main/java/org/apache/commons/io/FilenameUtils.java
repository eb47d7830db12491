package org.apache.commons.io;

import java.io.File;

public class FilenameUtils {

    /**
     * The separator character of the platform.
     */
    private static final char SYSTEM_SEPARATOR = File.separatorChar;

    /**
     * The separator character that is the opposite of the system separator.
     */
    private static final char OTHER_SEPARATOR = isSystemWindows() ? '/' : '\\';


    /**
     * Returns the index of the last directory separator character.
     * <p>
     * This method will handle a file in either Unix or Windows format.
     * The position of the last forward or backslash is returned.
     * <p/>
     * The output will be the same irrespective of the machine that the code is running on.
     *
     * @param filename the filename to find the last path separator in, null returns -1
     * @return the index of the last separator character, or -1 if there
     *         is no such character
     */
    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        }
        // Both separators are checked on every platform, so for a\b/c the result is 3 on any
        // system.
        int lastUnixPos = filename.lastIndexOf('/');
        int lastWindowsPos = filename.lastIndexOf('\\');
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    /**
     * Checks if the system is a Windows system.
     *
     * @return true if it is Windows
     */
    static boolean isSystemWindows() {
        // OTHER_SEPARATOR calls this during class initialization. That works only because
        // SYSTEM_SEPARATOR is declared, and so initialized, before it.
        return SYSTEM_SEPARATOR == '\\';
    }

    /**
     * Gets the name minus the path from a full filename.
     * <p>
     * This method will handle a file in either Unix or Windows format.
     * The text after the last forward or backslash is returned.
     * <p/>
     * a.txt       --> a.txt
     * a/b/c.txt   --> c.txt
     * a.b/c       --> c
     * a.b/c/      --> <the empty string>
     *
     * @param filename the filename to query, null returns null
     * @return the name of the file without the path, or an empty string if none exists
     */
    public static String getName(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfLastSeparator(filename);
        // With no separator the index is -1 and the whole name is returned. A trailing separator
        // gives the empty string.
        return filename.substring(index + 1);
    }

}
