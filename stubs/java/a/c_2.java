// Stand-in for the alert-dialog library's button listener (obfuscated a.c_2): a() runs when its button is pressed.
package a;

public interface c_2 {

    void a();
}
