package com.norsazo.cooper.connect;

import android.content.Intent;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.DataLocalization;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * The buttons of the connect screen's social grid: the brand's social channels, websites and
 * e-mail addresses that are set.
 */
public class SocialInteractions {
    private final SocialEngagement socialEngagement;
    private final DataLocalization dataLocalization;

    public SocialInteractions(SocialEngagement socialEngagement, DataLocalization dataLocalization) {
        this.socialEngagement = socialEngagement;
        this.dataLocalization = dataLocalization;
    }

    public List<SocialInteraction> getSocialInteractions() {
        List<SocialInteraction> interactions = Lists.newArrayList();

        if (socialEngagement.hasTwitterAccount()) {
            interactions.add(new SocialInteraction(getString(R.string.connect_twitter), R.drawable.ic_social_twitter,
                                                   R.color.connect_twitter_button, socialEngagement.getTwitterIntent()));
        }
        if (socialEngagement.hasFacebookAccount()) {
            interactions.add(new SocialInteraction(getString(R.string.connect_facebook), R.drawable.ic_social_facebook,
                                                   R.color.connect_facebook_button, socialEngagement.getFacebookIntent()));
        }
        addPage(interactions, R.string.instagramPageName, "https://www.instagram.com/", R.string.connect_instagram,
                R.drawable.ic_social_instagram, R.color.connect_instagram_button);
        addPage(interactions, R.string.linkedinPageName, "https://www.linkedin.com/company/", R.string.connect_linkedin,
                R.drawable.ic_social_linkedin, R.color.connect_linkedin_button);
        addPage(interactions, R.string.pinterestPageName, "https://www.pinterest.com/", R.string.connect_pinterest,
                R.drawable.ic_social_pinterest, R.color.connect_pinterest_button);
        addPage(interactions, R.string.sinaWeiboPageName, "https://weibo.com/", R.string.connect_sinaweibo,
                R.drawable.ic_social_sinaweibo, R.color.connect_sinaweibo_button);
        addPage(interactions, R.string.youtubeUserName, "https://www.youtube.com/user/", R.string.connect_youtube,
                R.drawable.ic_social_youtube, R.color.connect_youtube_button);
        addPage(interactions, R.string.brandWebsiteUrl, "", R.string.connect_visit_website,
                R.drawable.ic_social_web, R.color.connect_website_button);
        addPage(interactions, R.string.brandPromotionsUrl, "", R.string.connect_visit_promotions,
                R.drawable.ic_social_promotions, R.color.connect_promotions_website_button);

        for (String email : socialEngagement.resources.getStringArray(R.array.brandEmails)) {
            if (email.trim().length() == 0) {
                continue;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email.trim()});
            intent.putExtra(Intent.EXTRA_SUBJECT,
                            dataLocalization.localizedValue(email.trim(), R.array.keyvalue_brandEmailSubjectLines));
            interactions.add(new SocialInteraction(
                    dataLocalization.localizedValue(email.trim(), R.array.keyvalue_brandEmailButtonTitles),
                    R.drawable.ic_connect_email, R.color.connect_feedback_button, intent));
        }
        return interactions;
    }

    private void addPage(List<SocialInteraction> interactions, int settingRes, String urlPrefix, int titleRes,
                         int iconRes, int colourRes) {
        String setting = socialEngagement.setting(settingRes);
        if (setting.length() > 0) {
            interactions.add(new SocialInteraction(getString(titleRes), iconRes, colourRes,
                                                   SocialEngagement.viewIntent(urlPrefix + setting)));
        }
    }

    private String getString(int stringRes) {
        return socialEngagement.resources.getString(stringRes);
    }

    /**
     * One button: its title, icon, background colour and the intent it starts.
     */
    public static class SocialInteraction {
        public final String title;
        public final int iconRes;
        public final int colourRes;
        public final Intent intent;

        SocialInteraction(String title, int iconRes, int colourRes, Intent intent) {
            this.title = title;
            this.iconRes = iconRes;
            this.colourRes = colourRes;
            this.intent = intent;
        }
    }
}
