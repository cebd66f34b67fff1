package com.ixnorex.thinkexam.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialogs shared by the solution pages. Their views are built in code.
 */
public class CommonAlertDialog {

    /**
     * Asks what to do with a URL tapped inside question or solution HTML. The message sits above
     * two radio choices: copyOption copies url to the clipboard and openOption opens it in another
     * app. OK runs the checked choice (copy is checked first), Cancel does nothing. An empty title
     * shows no title row.
     */
    public static void showAlertDialogWithRadio(Context context, String message, String url,
                                                String copyOption, String openOption, String title) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding / 2, padding, 0);

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(16);
            layout.addView(messageView);

            RadioGroup radioGroup = new RadioGroup(context);
            radioGroup.setOrientation(RadioGroup.VERTICAL);
            RadioButton copyButton = new RadioButton(context);
            copyButton.setId(android.R.id.copy);
            copyButton.setText(copyOption);
            RadioButton openButton = new RadioButton(context);
            openButton.setId(android.R.id.button1);
            openButton.setText(openOption);
            radioGroup.addView(copyButton);
            radioGroup.addView(openButton);
            radioGroup.check(copyButton.getId());
            layout.addView(radioGroup);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setView(layout);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                if (radioGroup.getCheckedRadioButtonId() == copyButton.getId()) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(copyOption, url));
                    Toast.makeText(context, url, Toast.LENGTH_SHORT).show();
                } else {
                    // Any app that can view the URL may take it; without one the exception is
                    // only printed.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
