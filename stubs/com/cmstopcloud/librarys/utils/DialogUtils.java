// Stand-in for the maker's library com.cmstopcloud.librarys.utils.DialogUtils: alert, option and progress dialogs.
package com.cmstopcloud.librarys.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Dialogs are returned unshown unless the method name says show. */
public class DialogUtils {
    private final Context context;

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static DialogUtils getInstance(Context context) {
        return new DialogUtils(context);
    }

    /**
     * An alert with a message and two buttons (null texts mean OK and Cancel, an empty title
     * means none). The buttons call the listener, which dismisses the dialog when it wants.
     */
    public Dialog createAlertDialog(String title, String message, String positiveText, String negativeText,
                                    final OnAlertDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positiveText != null ? positiveText : context.getString(android.R.string.ok), null)
                .setNegativeButton(negativeText != null ? negativeText : context.getString(android.R.string.cancel), null);
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        final AlertDialog dialog = builder.create();
        dialog.create();
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dialog.dismiss();
                } else if (v == dialog.getButton(DialogInterface.BUTTON_POSITIVE)) {
                    listener.onPositiveClick(dialog, v);
                } else {
                    listener.onNegativeClick(dialog, v);
                }
            }
        };
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(buttons);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(buttons);
        return dialog;
    }

    /** Shows a list of two options; a tap closes it and gives the option's index (0 or 1). */
    public void showAlertDialogOption(String firstOption, String secondOption, boolean cancelable,
                                      final OnAlertDialogOptionListener listener) {
        new AlertDialog.Builder(context).setCancelable(cancelable)
                .setItems(new String[]{firstOption, secondOption}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClickOption(which);
                        }
                    }
                }).show();
    }

    /** A spinning wait dialog with an optional message. */
    public Dialog createProgressDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        if (message != null) {
            dialog.setMessage(message);
        }
        return dialog;
    }

    public interface OnAlertDialogListener {
        void onPositiveClick(Dialog dialog, View view);

        void onNegativeClick(Dialog dialog, View view);
    }

    public interface OnAlertDialogOptionListener {
        void onClickOption(int which);
    }
}
