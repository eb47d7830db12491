// Stand-in for the alert-dialog library's animation choice (obfuscated a.a_2); the dialog shown here is the
// platform's AlertDialog, which opens with the platform's own animation.
package a;

public enum a_2 {
    SLIDE
}
