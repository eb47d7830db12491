// Stand-in for the FancyAlertDialog library's dialog and its Builder: build() builds and shows a platform
// AlertDialog with the given title, message, icon and two buttons, whose presses call the given listeners.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Builds and shows a plain platform AlertDialog, unlike the library, which shows a dialog in its
 * own layout and plays the chosen animation. Here the animation is dropped, and only the title,
 * message, icon, button texts, cancelability and negative button colour carry over.
 */
public class FancyAlertDialog {

    private final AlertDialog dialog;

    private FancyAlertDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private Integer negativeButtonColor;
        private boolean cancelable = true;
        private int iconRes;
        private Icon iconVisibility;
        private FancyAlertDialogListener positiveListener;
        private FancyAlertDialogListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeBtnBackground(int negativeButtonColor) {
            this.negativeButtonColor = negativeButtonColor;
            return this;
        }

        /** The platform dialog opens with its own animation. */
        public Builder setAnimation(Animation animation) {
            return this;
        }

        public Builder isCancellable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setIcon(int iconRes, Icon iconVisibility) {
            this.iconRes = iconRes;
            this.iconVisibility = iconVisibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Builds the dialog and shows it. */
        public FancyAlertDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, clickCalling(positiveListener))
                    .setNegativeButton(negativeText, clickCalling(negativeListener));
            if (iconVisibility == Icon.Visible) {
                builder.setIcon(iconRes);
            }
            AlertDialog dialog = builder.create();
            dialog.show();
            if (negativeButtonColor != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(negativeButtonColor);
            }
            return new FancyAlertDialog(dialog);
        }

        private static DialogInterface.OnClickListener clickCalling(final FancyAlertDialogListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.OnClick();
                    }
                }
            };
        }
    }
}
