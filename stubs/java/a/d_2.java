// Stand-in for the alert-dialog library's icon visibility (obfuscated a.d_2).
package a;

public enum d_2 {
    Visible
}
