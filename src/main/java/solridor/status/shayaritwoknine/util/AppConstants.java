/*
 * Holds one shared, changeable string, defaultId, which starts as "0".
 */
package solridor.status.shayaritwoknine.util;

public class AppConstants {
    public static String defaultId="0";
}
