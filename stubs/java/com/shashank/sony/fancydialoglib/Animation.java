// Stand-in for FancyAlertDialog's animation choice; the dialog shown here is the platform's AlertDialog,
// which opens with the platform's own animation.
package com.shashank.sony.fancydialoglib;

public enum Animation {
    SLIDE
}
