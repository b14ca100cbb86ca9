/*
 * Checks that TextActivity and WebViewActivity display what their launch intents carry.
 * TextActivity shows a title and body text; WebViewActivity shows a title and loads the page named
 * in its "URL" extra.
 */
package com.dorlaria.kot32.tomatotime.activity;

import static com.dorlaria.kot32.tomatotime.activity.SettingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dorlaria.kot32.tomatotime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextAndWebScreensTest {

    @Test
    public void textAndWebScreensShowTheirExtras() {
        // The "title" and "content" extras end up in the tool_title and content text views.
        Intent textIntent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class)
                .putExtra("title", "使用帮助").putExtra("content", "先添加一个 ToDo");
        TextActivity textScreen = Robolectric.buildActivity(TextActivity.class, textIntent).setup().get();
        assertEquals("使用帮助", text(textScreen, R.id.tool_title));
        assertEquals("先添加一个 ToDo", text(textScreen, R.id.content));

        Intent webIntent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("URL", "file:///android_asset/help.html").putExtra("title", "帮助");
        WebViewActivity webScreen = Robolectric.buildActivity(WebViewActivity.class, webIntent).setup().get();
        assertEquals("帮助", text(webScreen, R.id.toolbar_title));
        WebView webView = webScreen.findViewById(R.id.webView);
        // Robolectric's WebView shadow records the last URL it was asked to load, so this proves
        // the "URL" extra reached loadUrl.
        assertEquals("file:///android_asset/help.html", shadowOf(webView).getLastLoadedUrl());
    }
}
