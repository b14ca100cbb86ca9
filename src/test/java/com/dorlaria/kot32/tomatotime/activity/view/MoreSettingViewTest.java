package com.dorlaria.kot32.tomatotime.activity.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.model.data.ToDoThings3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreSettingViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final MoreSettingView view = new MoreSettingView(activity);
    private final ToDoThings3 todo = new ToDoThings3();

    private void fill(String memo, String numbers, String relax) {
        ((EditText) view.findViewById(R.id.memo)).setText(memo);
        ((EditText) view.findViewById(R.id.numbers)).setText(numbers);
        ((EditText) view.findViewById(R.id.relax_time)).setText(relax);
    }

    @Test
    public void writesTheFieldsBack() {
        todo.setTime(25);
        view.setToDoThings3(todo);
        fill("早上读", "3", "10");
        ((CheckBox) view.findViewById(R.id.only_today)).setChecked(true);

        assertTrue(view.injectViewToObject());
        assertEquals("早上读", todo.getS6());
        assertEquals(3, todo.getI9());
        assertEquals(10, todo.getI8());
        assertEquals(1, todo.getRepeatMode());
    }

    @Test
    public void refusesValuesPastTheLimits() {
        view.setToDoThings3(todo);
        StringBuilder longMemo = new StringBuilder();
        for (int i = 0; i < 251; i++) {
            longMemo.append('字');
        }
        fill(longMemo.toString(), "3", "10");
        assertFalse(view.injectViewToObject());
        assertEquals(activity.getString(R.string.tips39), ShadowToast.getTextOfLatestToast());

        fill("", "51", "10");
        assertFalse(view.injectViewToObject());
        assertEquals(activity.getString(R.string.tips40), ShadowToast.getTextOfLatestToast());

        fill("", "3", "51");
        assertFalse(view.injectViewToObject());
        assertEquals(activity.getString(R.string.tips41), ShadowToast.getTextOfLatestToast());
        assertEquals(0, todo.getI9());
        assertEquals(null, todo.getS6());
    }
}
