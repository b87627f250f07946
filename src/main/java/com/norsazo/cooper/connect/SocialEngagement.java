package com.norsazo.cooper.connect;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.norsazo.cooper.R;

import javax.inject.Inject;

/**
 * The brand's social media channels, from the social settings; a channel with a blank setting is
 * absent.
 */
public class SocialEngagement {
    final Resources resources;

    @Inject
    public SocialEngagement(Resources resources) {
        this.resources = resources;
    }

    String setting(int stringRes) {
        return resources.getString(stringRes).trim();
    }

    public boolean hasTwitterAccount() {
        return setting(R.string.twitterId).length() > 0;
    }

    /**
     * The account name as it is shown, for example "@name".
     */
    public String getTwitterHandle() {
        String name = setting(R.string.twitterName);
        return name.length() > 0 ? name : "@" + setting(R.string.twitterId);
    }

    public boolean hasFacebookAccount() {
        return setting(R.string.facebookPageId).length() > 0;
    }

    public String getFacebookPage() {
        String name = setting(R.string.facebookPageName);
        return name.length() > 0 ? name : setting(R.string.facebookPageId);
    }

    Intent getTwitterIntent() {
        return viewIntent("https://twitter.com/" + Uri.encode(setting(R.string.twitterId)));
    }

    Intent getFacebookIntent() {
        return viewIntent("https://www.facebook.com/" + Uri.encode(setting(R.string.facebookPageId)));
    }

    public void followOnTwitter(Activity activity) {
        activity.startActivity(getTwitterIntent());
    }

    public void likeOnFacebook(Activity activity) {
        activity.startActivity(getFacebookIntent());
    }

    static Intent viewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
