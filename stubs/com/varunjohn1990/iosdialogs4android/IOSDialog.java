/*
 * The Builder collects the texts and two listeners, and build wraps them in a platform AlertDialog
 * whose buttons pass this wrapper to the listeners.
 */
package com.varunjohn1990.iosdialogs4android;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the iOS-style dialog library, which is not served here: a two-button platform
 * dialog on the context it is given.
 */
public class IOSDialog {
    private final AlertDialog dialog;

    private IOSDialog(Builder builder) {
        dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setPositiveButton(builder.positiveText, (d, which) -> builder.positive.onClick(this))
                .setNegativeButton(builder.negativeText, (d, which) -> builder.negative.onClick(this))
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface Listener {
        void onClick(IOSDialog dialog);
    }

    public static class Builder {
        private final Context context;
        private String title, message, positiveText, negativeText;
        private Listener positive, negative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder positiveButtonText(String text) {
            positiveText = text;
            return this;
        }

        public Builder negativeButtonText(String text) {
            negativeText = text;
            return this;
        }

        public Builder positiveClickListener(Listener listener) {
            positive = listener;
            return this;
        }

        public Builder negativeClickListener(Listener listener) {
            negative = listener;
            return this;
        }

        public IOSDialog build() {
            return new IOSDialog(this);
        }
    }
}
