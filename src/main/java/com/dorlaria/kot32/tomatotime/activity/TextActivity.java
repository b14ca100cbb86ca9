/*
 * Shows a title and a block of text passed in as the "title" and "content" intent extras, under a
 * toolbar and status bar tinted with the theme's main colour. onCreate sets the layout and
 * colours, then readExtras fills the two fields, which setupViews then writes into the views.
 */
package com.dorlaria.kot32.tomatotime.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.util.view.StatusBarUtil;
import com.dorlaria.kot32.tomatotime.util.view.ThemeColors;

public class TextActivity extends Activity {

    private TextView contentView;
    private String title, content;


    private void setupViews() {
        ((TextView) findViewById(R.id.tool_title)).setText(title);
        contentView = (TextView) findViewById(R.id.content);
        contentView.setText(content);
        findViewById(R.id.toolbar_back).setOnClickListener(new ToolbarBackListener2(this));
    }


    private void readExtras() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            // Finishing is requested when there is no intent or it carries no extras.
            this.finish();
        }
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_text);

        StatusBarUtil.setColor(this, ThemeColors.getMainColor().intValue(), 0);
        findViewById(R.id.toolBar).setBackgroundColor(ThemeColors.getMainColor());

        readExtras();
        // Must follow readExtras, because it displays the fields that readExtras fills.
        setupViews();
    }
}
