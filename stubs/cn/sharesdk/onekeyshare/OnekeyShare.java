// Stand-in for ShareSDK's one-key share screen: keeps the share's texts and links and shows them in a plain dialog.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;

    /** Sign-in to the platforms is not part of this stand-in. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** Shows the title over the text, the comment, the links and the site, one a line; unset and repeated ones are left out. */
    public void show(Context context) {
        Set<String> lines = new LinkedHashSet<String>();
        for (String line : new String[] {text, comment, url, titleUrl, site, siteUrl}) {
            if (line != null && line.length() > 0) {
                lines.add(line);
            }
        }
        String message = TextUtils.join("\n", lines);
        // Shows a plain dialog, unlike ShareSDK's OnekeyShare, which opens a grid of share
        // platforms and posts to the one picked.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
