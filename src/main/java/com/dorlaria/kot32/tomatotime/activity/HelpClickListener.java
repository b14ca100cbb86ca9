/*
 * Help button shared by AboutActivity and RemoveAdOldActivity. Each constructor sets only its own
 * field, and onClick branches on which one is set. From the about page it opens TextActivity with
 * the help title and content strings as extras. Otherwise it shows an alert with the activation
 * help text and an OK button that closes it.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dorlaria.kot32.tomatotime.R;

/**
 * 使用帮助。关于页：打开帮助文字页；激活页（RemoveAdOldActivity）：说明怎样激活。
 */
class HelpClickListener implements View.OnClickListener {

    /**
     * For each instance exactly one of these two fields is non-null, depending on which
     * constructor was used.
     */
    private AboutActivity aboutActivity;
    private RemoveAdOldActivity removeAdActivity;

    HelpClickListener(AboutActivity activity) {
        this.aboutActivity = activity;
    }

    HelpClickListener(RemoveAdOldActivity activity) {
        this.removeAdActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (aboutActivity != null) {
            Intent intent = new Intent(aboutActivity, TextActivity.class);
            intent.putExtra("title", aboutActivity.getString(R.string.misc_help_title));
            intent.putExtra("content", aboutActivity.getString(R.string.misc_help_content));
            aboutActivity.startActivity(intent);
        } else {
            new AlertDialog.Builder(removeAdActivity)
                    .setTitle(R.string.misc_activate_help_title)
                    .setMessage(R.string.misc_activate_help_content)
                    .setPositiveButton(R.string.misc_ok, null)
                    .show();
        }
    }
}
