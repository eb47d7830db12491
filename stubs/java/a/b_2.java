// Stand-in for the alert-dialog library's dialog (obfuscated a.b_2) and its builder a.b_2.a_2: the builder's
// a() builds and shows a platform AlertDialog with the given title, message, icon and two buttons, whose
// presses call the given listeners.
package a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

public class b_2 {

    private final AlertDialog dialog;

    private b_2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static class a_2 {

        private final Activity activity;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private Integer backgroundColor;
        private boolean cancelable = true;
        private int iconRes;
        private d_2 iconVisibility;
        private c_2 positiveListener;
        private c_2 negativeListener;

        public a_2(Activity activity) {
            this.activity = activity;
        }

        /** title */
        public a_2 a(String title) {
            this.title = title;
            return this;
        }

        /** message */
        public a_2 b(String message) {
            this.message = message;
            return this;
        }

        /** positive button text */
        public a_2 c(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /** negative button text */
        public a_2 d(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /** background colour */
        public a_2 a(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** animation: the platform dialog opens with its own. */
        public a_2 a(a.a_2 animation) {
            return this;
        }

        /** cancelable */
        public a_2 a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** icon and whether it shows */
        public a_2 a(int iconRes, d_2 iconVisibility) {
            this.iconRes = iconRes;
            this.iconVisibility = iconVisibility;
            return this;
        }

        /** positive button listener */
        public a_2 a(c_2 listener) {
            this.positiveListener = listener;
            return this;
        }

        /** negative button listener */
        public a_2 b(c_2 listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Builds the dialog and shows it. */
        public b_2 a() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positiveText, clickCalling(positiveListener))
                    .setNegativeButton(negativeText, clickCalling(negativeListener));
            if (iconVisibility == d_2.Visible) {
                builder.setIcon(iconRes);
            }
            AlertDialog dialog = builder.create();
            dialog.show();
            if (backgroundColor != null && dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            }
            return new b_2(dialog);
        }

        private static DialogInterface.OnClickListener clickCalling(final c_2 listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.a();
                    }
                }
            };
        }
    }
}
