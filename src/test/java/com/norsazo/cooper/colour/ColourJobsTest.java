/*
 * Opens the home screen at its COLOURS section before each test, then drives the fragments in
 * main_frame by taps and reads whichever fragment is on top after idling the main looper. Palette
 * pages are WebViews, so the tests reach a colour's detail by calling the page's registered
 * jsInterface through reflection, as a chip's script would. back() presses Back on the activity
 * and returns what main_frame then holds. State that a test builds up, such as recent colours,
 * saved items and the basket, is read through fields of the fragments shown.
 */
package com.norsazo.cooper.colour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.norsazo.colour.Colour;
import com.norsazo.colour.ColourScheme;
import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.colour.capsure.CapsureHomeFragment;
import com.norsazo.cooper.colour.collection.SmallCollectionFragment;
import com.norsazo.cooper.colour.collection.SmallCollectionListFragment;
import com.norsazo.cooper.ordertesters.OrderTestersActivity;
import com.norsazo.cooper.product.ProductListForColourFragment;
import com.norsazo.cooper.views.PaintColourView;
import com.norsazo.cooper.visualizer.VisualizerLaunchFragment;
import com.google.common.io.CharStreams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The colour jobs run from the home screen's COLOURS section: the hub, a palette page, the
 * collections, a colour's detail and its coordinating schemes.
 */
@RunWith(RobolectricTestRunner.class)
public class ColourJobsTest {

    /**
     * Started anew in openColours before each test.
     */
    private HomeActivity home;

    @Before
    public void openColours() throws Exception {
        home = AndroidHost.startHome();
        AndroidHost.openSection(home, "COLOURS");
    }

    /**
     * Idles first so fragment transactions queued by the last tap are committed before main_frame
     * is read.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private Fragment back() {
        home.onBackPressed();
        return shown();
    }

    /** The items of the hub's row with the given header. */
    private ViewGroup hubRow(String header) {
        // Walks only the list's laid-out children, so a row scrolled out of view is not found and
        // the search ends in an AssertionError.
        ListView hub = shown().getView().findViewById(R.id.list_view);
        for (int i = 0; i < hub.getChildCount(); i++) {
            TextView title = hub.getChildAt(i).findViewById(R.id.header_title);
            if (title != null && title.getText().toString().equals(header)) {
                // The row's linear_layout holds the row's items in display order.
                return hub.getChildAt(i).findViewById(R.id.linear_layout);
            }
        }
        throw new AssertionError("no row " + header);
    }

    /** Taps a palette's icon on the hub and a chip of its page, as the page's script does. */
    private ColourDetailFragment openFromPalette(int palette, int colourId) throws Exception {
        // palette is the icon's index in the Palettes row; colourId is the id a chip would pass.
        hubRow("Palettes").getChildAt(palette).performClick();
        ColourPaletteFragment page = (ColourPaletteFragment) shown();
        // The interface is only known here as an Object, so chooseColour(int) is looked up and
        // called through reflection.
        Object jsInterface = shadowOf((WebView) page.getView().findViewById(R.id.webView)).getJavascriptInterface("jsInterface");
        jsInterface.getClass().getMethod("chooseColour", int.class).invoke(jsInterface, colourId);
        // The cast throws if the id did not lead to a colour's detail.
        return (ColourDetailFragment) shown();
    }

    private static Colour shownColour(Fragment fragment, int chipId) {
        return ((PaintColourView) fragment.getView().findViewById(chipId)).getColour();
    }

    @Test
    public void theHubListsRecentColoursNewestFirstAndOffersEachWayToFindAColour() throws Exception {
        openFromPalette(0, 101);
        // Two steps back leave the detail and then the palette page, which returns to the hub.
        back();
        back();
        openFromPalette(1, 110);
        back();
        back();

        // Recent colours run newest first: 110 was opened last, so it leads and 101 follows.
        ViewGroup recent = hubRow("Recent colours");
        // The test expects only the two colours opened above.
        assertEquals(2, recent.getChildCount());
        assertEquals(110, ((PaintColourView) recent.getChildAt(0).findViewById(R.id.paint_colour_view)).getColour().getId());
        // Tapping the older entry opens 101's detail again.
        recent.getChildAt(1).performClick();
        assertEquals(101, shownColour(shown(), R.id.paint_colour_view).getId());
        back();

        // The photo button opens the photo source choice, and the connect button opens the device
        // screen.
        shown().getView().findViewById(R.id.pick_colour_button).performClick();
        assertTrue(shown() instanceof PhotoSourceFragment);
        back();
        shown().getView().findViewById(R.id.connect_capsure_button).performClick();
        assertTrue(shown() instanceof CapsureHomeFragment);
    }

    @Test
    public void aChipOfTheChosenPalettesPageOpensThatColour() throws Exception {
        // The second icon of the Palettes row; the detail below expects its colours to belong to
        // the Exterior palette.
        hubRow("Palettes").getChildAt(1).performClick();
        ColourPaletteFragment page = (ColourPaletteFragment) shown();
        // The moods are offered in the action bar; the page of the second one is shown.
        assertEquals(3, home.getActionBar().getNavigationItemCount());
        // Index 1 is the Cool mood, whose English page is read below.
        home.getActionBar().setSelectedNavigationItem(1);
        String html;
        try (Reader reader = new InputStreamReader(home.getAssets().open("palette/Exterior_paletteCool-en.html"), StandardCharsets.UTF_8)) {
            html = CharStreams.toString(reader);
        }
        // Finds the first chip's data-id, capturing only its digits.
        Matcher chip = Pattern.compile("data-id=\"(\\d+)\"").matcher(html);
        assertTrue(chip.find());
        int colourId = Integer.parseInt(chip.group(1));

        Object jsInterface = shadowOf((WebView) page.getView().findViewById(R.id.webView)).getJavascriptInterface("jsInterface");
        jsInterface.getClass().getMethod("chooseColour", int.class).invoke(jsInterface, colourId);

        Fragment detail = shown();
        Colour colour = shownColour(detail, R.id.paint_colour_view);
        assertEquals(colourId, colour.getId());
        assertEquals("Exterior", colour.getPaletteId());
        // The detail sets the activity title to the colour's name.
        assertEquals(colour.getName(), home.getTitle().toString());

        // Back on the palette, the second mood is still the one chosen.
        assertTrue(back() instanceof ColourPaletteFragment);
        // The mood chosen before the colour was opened is still selected after Back.
        assertEquals(1, home.getActionBar().getSelectedNavigationIndex());
    }

    @Test
    public void aCollectionLeadsThroughItsSubCollectionsToAColour() throws Exception {
        // Wood Tones is an image, Designer Picks an icon with sub-collections.
        hubRow("Colour Collections").getChildAt(1).performClick();
        // Designer Picks has sub-collections, so tapping it opens their list, titled "Designer
        // picks".
        SmallCollectionListFragment subCollections = (SmallCollectionListFragment) shown();
        assertEquals("Designer picks", home.getTitle().toString());
        // The first sub-collection opens as a grid of chips.
        shadowOf(subCollections.getListView()).performItemClick(0);

        SmallCollectionFragment collection = (SmallCollectionFragment) shown();
        ViewGroup grid = collection.getView().findViewById(R.id.collectionLayout);
        // The grid's second child is expected to be the chip of colour 102.
        PaintColourView chip = (PaintColourView) grid.getChildAt(1);
        assertEquals(102, chip.getColour().getId());
        chip.performClick();

        assertEquals(102, shownColour(shown(), R.id.paint_colour_view).getId());
    }

    @Test
    public void aColourIsSavedSharedShownFullScreenOrderedVisualisedAndItsProductsListed() throws Exception {
        // Colour 115 on the first palette is Lagoon, whose name becomes the title.
        ColourDetailFragment detail = openFromPalette(0, 115);
        View view = detail.getView();
        Colour lagoon = shownColour(detail, R.id.paint_colour_view);
        assertEquals("Lagoon", home.getTitle().toString());

        // Saving puts the colour among the saved items and changes the button's label to the
        // saved-colour string.
        view.findViewById(R.id.save_button).performClick();
        assertTrue(detail.savedItemsRepository.getSavedItemsSortedByDate(Colour.class).contains(lagoon));
        assertEquals(home.getString(R.string.action_button_title_saved_colour),
                ((TextView) view.findViewById(R.id.save_button).findViewById(R.id.title_text_view)).getText().toString());
        // A second tap takes it out again rather than saving it twice.
        view.findViewById(R.id.save_button).performClick();
        // The second tap removes it from the saved items.
        assertFalse(detail.savedItemsRepository.isItemSaved(lagoon));

        // FileProvider keeps the first test's directories for the whole run.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        Application app = RuntimeEnvironment.getApplication();
        // The started intent carries the share intent in EXTRA_INTENT, as a chooser does; its text
        // joins the name, code and LRV, and EXTRA_STREAM holds an attachment Uri.
        view.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I like this colour: Lagoon 91GG 27/241 LRV 27", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Tapping the chip starts FullScreenColourActivity, which is built here from that intent;
        // the first child of its content view must show the same colour.
        view.findViewById(R.id.paint_colour_view).performClick();
        Intent fullScreen = shadowOf(app).getNextStartedActivity();
        FullScreenColourActivity full = Robolectric.buildActivity(FullScreenColourActivity.class, fullScreen).setup().get();
        assertEquals(lagoon, ((PaintColourView) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0)).getColour());

        // A dialog may already be up from opening the detail, so the check is that the accuracy
        // button brings up a different one that is showing.
        AlertDialog shownOnOpening = ShadowAlertDialog.getLatestAlertDialog();
        view.findViewById(R.id.colour_accuracy_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(shownOnOpening, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Ordering starts OrderTestersActivity and puts the colour in the shopping basket.
        view.findViewById(R.id.order_button).performClick();
        assertEquals(OrderTestersActivity.class.getName(), AndroidHost.nextStartedActivity().getComponent().getClassName());
        assertTrue(detail.shoppingBasket.hasItem(lagoon));

        // The visualizer's fragment is found by its tag rather than in main_frame.
        view.findViewById(R.id.launch_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("VisualizerLaunchFragment"));

        // The product list lives in a child fragment; the looper is idled before counting so that
        // more than two rows are loaded.
        view.findViewById(R.id.find_products_button).performClick();
        ProductListForColourFragment products = (ProductListForColourFragment) shown();
        ListView productList = ((ListFragment) products.getChildFragmentManager().findFragmentById(R.id.product_list_frame)).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(productList.getCount() > 2);
    }

    @Test
    public void aSchemeOfTheColourIsShownAndSaved() throws Exception {
        ColourDetailFragment detail = openFromPalette(0, 102);
        // Opens colour 102's schemes, a list that mixes section headers with scheme rows.
        detail.getView().findViewById(R.id.find_colour_schemes_button).performClick();
        ColourSchemesFragment schemes = (ColourSchemesFragment) shown();
        ListView list = ((ColourSchemesListFragment) schemes.getChildFragmentManager()
                .findFragmentById(R.id.coordinating_colours_frame)).getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            // Scheme rows have a name view; header rows are TextViews themselves and are read
            // directly.
            rows.add(name != null ? name.getText().toString() : ((TextView) list.getChildAt(i)).getText().toString());
        }
        // Each of the two headers is followed by one scheme, and then comes the stripe header.
        assertEquals(List.of("Harmonious schemes", "Quiet Retreat", "Contrasting accents", "Fresh Accent", "Stripe cards"),
                rows.subList(0, 5));
        // Position 1 is Quiet Retreat.
        list.performItemClick(list.getChildAt(1), 1, 1);

        ColourSchemeDetailFragment scheme = (ColourSchemeDetailFragment) shown();
        ViewGroup chips = scheme.getView().findViewById(R.id.colour_scheme_view);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            ids.add(((PaintColourView) chips.getChildAt(i)).getColour().getId());
        }
        // The scheme shows the chosen colour 102 first, followed by 103 and 120.
        assertEquals(List.of(102, 103, 120), ids);
        scheme.getView().findViewById(R.id.save_button).performClick();
        List<ColourScheme> saved = scheme.savedItemsRepository.getSavedItemsSortedByDate(ColourScheme.class);
        // Saving stores exactly one scheme, under its own name.
        assertEquals(1, saved.size());
        assertEquals("Quiet Retreat", saved.get(0).getName());

        back();
        // The list is looked up again from the fragment shown after Back, then idled so its rows
        // are laid out before child 5 is read.
        list = ((ColourSchemesListFragment) ((ColourSchemesFragment) shown()).getChildFragmentManager()
                .findFragmentById(R.id.coordinating_colours_frame)).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 5 follows the Stripe cards header and opens a stripe scheme with three stripes.
        list.performItemClick(list.getChildAt(5), 5, 5);
        StripeSchemeFragment stripes = (StripeSchemeFragment) shown();
        assertEquals(3, ((ViewGroup) stripes.getView().findViewById(R.id.stripes)).getChildCount());
    }
}
