package com.dorlaria.kot32.tomatotime.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.fakeleancloud.AVUser;
import com.dorlaria.kot32.tomatotime.model.domain.ToDoUser;
import com.dorlaria.kot32.tomatotime.util.InputDialogBuilder;

/**
 * 修改昵称
 */
public class NickClickListener implements View.OnClickListener {
    private final MyActivity activity;

    public NickClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // builder is final so the inner confirm listener can read the "nick" field from this same
        // dialog.
        final InputDialogBuilder builder = InputDialogBuilder.getInstance().init(activity);
        builder.addEditText("新的昵称", "nick", InputType.TYPE_CLASS_TEXT)
                .addButton(activity.getString(R.string.confirm), "ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String nick = builder.getInputText("nick").trim();
                        ToDoUser user = AVUser.getUser(ToDoUser.class);
                        // Blank input, including input that is only spaces before the trim, or no
                        // signed-in user means nothing is saved.
                        if (TextUtils.isEmpty(nick) || user == null) {
                            return;
                        }
                        user.nick = nick;
                        user.put("nick", nick);
                        // The save only starts here and its result is not awaited; the null
                        // callback means no outcome is handled, and the profile refreshes right
                        // away.
                        user.saveInBackground(null);
                        activity.refreshProfile();
                    }
                })
                .buildAndShow();
    }
}
