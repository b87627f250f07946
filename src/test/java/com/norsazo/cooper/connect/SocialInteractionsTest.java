/*
 * Builds the social interactions from the app's resources and checks which channels produce an
 * entry, their order, and what each entry's intent opens. Each intent is reduced to one comparable
 * string so the whole list can be checked in a single assertion. The email entry is then checked
 * for its recipient, subject and title.
 */
package com.norsazo.cooper.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.norsazo.cooper.base.DataLocalization;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocialInteractionsTest {

    @Test
    public void onlyTheChannelsThatAreSetGetAButtonAndEachOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        List<SocialInteractions.SocialInteraction> interactions = new SocialInteractions(
                new SocialEngagement(app.getResources()), new DataLocalization(app.getResources())).getSocialInteractions();

        List<String> targets = Lists.newArrayList();
        for (SocialInteractions.SocialInteraction interaction : interactions) {
            // A view intent is identified by the page it opens, and any other intent by its
            // action, so the send intent appears as the ACTION_SEND string at the end of the list.
            targets.add(Intent.ACTION_VIEW.equals(interaction.intent.getAction())
                        ? interaction.intent.getDataString() : interaction.intent.getAction());
        }
        // LinkedIn, Pinterest and Sina Weibo have no setting, so they have no button.
        assertEquals(ImmutableList.of("https://twitter.com/norsazo", "https://www.facebook.com/norsazo",
                                      "https://www.instagram.com/norsazo", "https://www.youtube.com/user/norsazo",
                                      "https://www.example.com/", "https://www.example.com/promotions", Intent.ACTION_SEND),
                     targets);

        // Index 6 is the seventh and last expected target, the ACTION_SEND entry, so this is the
        // email intent.
        Intent email = interactions.get(6).intent;
        assertArrayEquals(new String[]{"colour.advice@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("A question for the colour advisers", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The title is compared with its braces still in place, as the raw string and not a
        // formatted one.
        assertEquals("Ask our {colour advisers}", interactions.get(6).title);
    }
}
