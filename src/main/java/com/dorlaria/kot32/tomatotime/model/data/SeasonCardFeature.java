/*
 * Mutable holder for a card's title, description and optional link with its label, plus a flag for
 * opening that link in a web view. The constructor sets every field.
 */
package com.dorlaria.kot32.tomatotime.model.data;

public class SeasonCardFeature {
    public String title;
    public String desc;
    public String descUrl;
    public String descUrlTitle;
    public boolean isOpenWebView = false;
    public SeasonCardFeature(String title, String desc, String descUrl, String descUrlTitle, boolean isOpenWebView) {
        this.title = title;
        this.desc = desc;
        this.descUrl = descUrl;
        this.descUrlTitle = descUrlTitle;
        this.isOpenWebView = isOpenWebView;
    }
}
