package com.dorlaria.kot32.tomatotime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ButtonDialogTest {

    @Test
    public void listenerReadsTheValueByKeyAndTheDialogCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final InputDialogBuilder builder = InputDialogBuilder.getInstance().init(activity);
        final String[] read = new String[1];
        builder.addEditText("请输入目标分钟数", "time", InputType.TYPE_CLASS_NUMBER)
                .addButton("确定", "confirm", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        read[0] = v.getTag() + ":" + builder.getInputText("time");
                    }
                }).setCanBack(false).buildAndShow();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        View confirm = dialog.getWindow().getDecorView().findViewWithTag("confirm");
        ((EditText) ((LinearLayout) confirm.getParent()).getChildAt(0)).setText("45");
        confirm.performClick();

        assertEquals("confirm:45", read[0]);
        assertFalse(dialog.isShowing());
        assertEquals("", builder.getInputText("missing"));
    }
}
