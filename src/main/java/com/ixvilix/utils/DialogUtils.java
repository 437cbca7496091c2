/*
 * Builds the app's modal dialogs: message and yes/no prompts through ThemeDialog, plus a contact
 * notice and a privacy-consent dialog inflated from layouts through AlertDialog.Builder. Consent
 * is kept as KEY_AGREE_PRIVACY in the Constants.FILE_SDKCONFIG preferences file through
 * SharedFile, and is read back to preset the consent checkbox.
 */
package com.ixvilix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvilix.Constants;
import com.ixvilix.tpad.R;

public class DialogUtils {
    /**
     * Passes 0 as the no-button id, so only the yes button is wired; back or an outside touch may
     * close it only when listener is null, so a caller with a listener hears back only through the
     * yes button.
     */
    public static void showMessageDialog(Activity activity, String strTitle, String strMsg, String yesText, ThemeDialog.IDialogClickListener listener) {
        ThemeDialog dlg = new ThemeDialog(activity, R.style.TransparentDialog, R.layout.layout_message_dialog, R.id.tv_title, R.id.tv_msg, R.id.tv_yes, 0);
        dlg.setTitle(strTitle).setMessage(strMsg).setPositiveButton(yesText, listener).setCancelable(listener == null);
        dlg.show();
    }
    /**
     * Both buttons share one listener, which receives true for yes and false for no; the cb_option
     * view in the layout is hidden and the dialog is never cancelable.
     */
    public static void showAlertDialog(Activity activity, String strTitle, String strMsg, String yesText, String noText, ThemeDialog.IDialogClickListener listener) {
        ThemeDialog dialog = new ThemeDialog(activity, R.style.TransparentDialog, R.layout.layout_alert_dialog, R.id.tv_title, R.id.tv_msg, R.id.tv_yes, R.id.tv_no);
        dialog.setTitle(strTitle).setMessage(strMsg).setPositiveButton(yesText, listener)
                .setNegativeButton(noText, listener).setVisibility(R.id.cb_option, View.GONE).setCancelable(false);
        dialog.show();
    }
    public static void showContact(Activity activity, String strTitle, String strMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.TransparentDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_contact, null, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(strTitle);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(strMsg);
        builder.setView(view);
        // show() both creates and displays the dialog; the button listener is attached afterwards
        // and still works because it is set on the same inflated view.
        AlertDialog dialog = builder.show();
        Button btnAccept = view.findViewById(R.id.btn_accept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public static void showPrivacy(Activity activity, String strMsg, String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.TransparentDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_privacy, null, false);
        builder.setView(view);
        builder.setCancelable(false);
        Button btnAccept = view.findViewById(R.id.btn_accept);
        TextView tvPrivacy = view.findViewById(R.id.tv_privacy);
        CheckBox cbAgree = view.findViewById(R.id.cb_agree);
        AlertDialog dialog = builder.show();
        SharedFile file = new SharedFile(activity, Constants.FILE_SDKCONFIG);
        cbAgree.setText(Html.fromHtml(strMsg));
        // The box starts ticked if consent was stored earlier; unticking is never written back,
        // and only a confirmed agreement saves true.
        cbAgree.setChecked(file.getBoolean(Constants.KEY_AGREE_PRIVACY, false));

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cbAgree.isChecked()) {
                    Toast.makeText(activity, "勾选同意才能继续游戏！", Toast.LENGTH_SHORT).show();
                } else {
                    file.saveBoolean(Constants.KEY_AGREE_PRIVACY, true);
                    dialog.dismiss();
                }
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before ACTION_VIEW starts, and nothing here shows it
                // again when the user returns from the page.
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);     //跳出去另一个页面
            }
        });
    }
}
