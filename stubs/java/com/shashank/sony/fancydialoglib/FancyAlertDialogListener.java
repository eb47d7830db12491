// Stand-in for FancyAlertDialog's button listener: OnClick() runs when its button is pressed.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {

    void OnClick();
}
