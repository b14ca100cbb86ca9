// Stand-in for com.gc.materialdesign.widgets.Dialog: a dialog with a title, a message and an OK button that closes it.
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;

public class Dialog extends android.app.Dialog {

    public Dialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF212121);
        root.addView(titleView);

        ScrollView scroll = new ScrollView(context);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(16);
        messageView.setTextColor(0xFF424242);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        scroll.addView(messageView);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        ButtonFlat accept = new ButtonFlat(context);
        accept.setText(android.R.string.ok);
        accept.setTextColor(0xFF1E88E5);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK only dismisses here; the library's Dialog also runs a listener set with
                // setOnAcceptButtonClickListener, which this stub lacks.
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.END;
        root.addView(accept, lp);
        setContentView(root);
    }
}
