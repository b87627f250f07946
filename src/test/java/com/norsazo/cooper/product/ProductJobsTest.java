/*
 * Runs whole user jobs through HomeActivity under Robolectric: the filter wizard, category
 * browsing, saving a product with a paint quantity, the saved items list, and barcode scanning
 * against a local barcode server. The helpers find rows and answers by their visible text and idle
 * the main looper after each tap, so fragment changes are committed before shown reads the main
 * frame. Activities that home starts are built by hand from the intent AndroidHost reports, and
 * home is paused and resumed around them so it sees their results. Each scan starts a server, and
 * tearDown stops it.
 */
package com.norsazo.cooper.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.cooper.AndroidHost;
import com.norsazo.cooper.HomeActivity;
import com.norsazo.cooper.R;
import com.norsazo.cooper.barcode.CaptureActivity;
import com.norsazo.cooper.barcode.camera.StandInBarcodeCamera;
import com.norsazo.cooper.base.Extras;
import com.norsazo.cooper.infrastructure.saveditems.SavedItemsRepository;
import com.norsazo.cooper.paintcalculator.PaintCalculatorActivity;
import com.norsazo.cooper.saveditems.SavedItemsActivity;
import com.norsazo.stubs.BarcodeServer;
import com.google.common.collect.Lists;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The product, barcode, paint calculator and saved items jobs, run from the home screen's PRODUCTS
 * section on the bundled data.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    /**
     * Set only by scan; tearDown stops it so the next test can start a server on the same default
     * port.
     */
    private BarcodeServer server;
    /**
     * The intent home started for the scanner, kept so the scanner's result can be handed back to
     * home against that same request.
     */
    private Intent scanIntent;

    @After
    public void tearDown() {
        // Tests that never scan leave it null.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    private static Fragment shown(HomeActivity home) {
        // Runs pending main looper work, which commits fragment transactions, before the main
        // frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /**
     * Taps the answer of the question row that offers it.
     */
    private static void answer(HomeActivity home, ListView rows, String text) {
        // Only the rows currently laid out are searched, so the answer must be on screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup answers = rows.getChildAt(i).findViewById(R.id.answers_layout);
            // Rows without an answers layout, and answer groups that are not shown, are skipped.
            for (int j = 0; answers != null && answers.isShown() && j < answers.getChildCount(); j++) {
                View answer = answers.getChildAt(j);
                // The whole answer text must match exactly.
                if (text.equals(((TextView) answer.findViewById(R.id.answer_textview)).getText().toString())) {
                    answer.performClick();
                    shown(home);
                    return;
                }
            }
        }
        // Reached only when no shown answer carries the text.
        throw new AssertionError("no answer " + text);
    }

    /**
     * Taps the row or cell of a list or grid that shows the text.
     */
    private static void tap(HomeActivity home, AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                // Child indexes count from the first visible row, so the adapter position adds
                // getFirstVisiblePosition; for example, child 2 with first visible 5 is position
                // 7.
                int position = list.getFirstVisiblePosition() + i;
                // performItemClick goes through the list's item click listener, as a tap on the
                // row would.
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                shown(home);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View view, String text) {
        // A TextView matches on its exact text; any other view is searched depth first through its
        // children.
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        // A view that is neither a TextView nor a ViewGroup fails the loop test at once and gives
        // false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> listedProducts(ListView rows) {
        List<String> codes = Lists.newArrayList();
        // Walks adapter positions rather than laid-out children, so products below the visible
        // rows count too; rows of any other type are left out.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) instanceof ProductListItem) {
                codes.add(((ProductListItem) rows.getItemAtPosition(i)).getProduct().getProductCode());
            }
        }
        return codes;
    }

    @Test
    public void theFilterWizardEndsInTheProductsOfTheAnswers() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        Fragment landing = AndroidHost.openSection(home, "PRODUCTS");
        landing.getView().findViewById(R.id.filter_products_button).performClick();
        Fragment filter = shown(home);
        assertTrue(filter instanceof FilterProductsFragment);

        // The sticky headers view wraps a plain ListView, which holds the rows that the helpers
        // search.
        ListView rows = ((StickyListHeadersListView) filter.getView().findViewById(R.id.composite_list_view)).getWrappedList();
        // Before any answer, all seven bundled products are listed.
        assertEquals(7, listedProducts(rows).size());
        answer(home, rows, "Inside");
        answer(home, rows, "Walls and ceilings");
        // Only the walls and ceilings products remain, in this order.
        assertEquals(Lists.newArrayList("P1001", "P1002"), listedProducts(rows));
    }

    /**
     * Browses the product categories to the grid of walls and ceilings and opens a product there.
     */
    private static ProductDetailsFragment browseTo(HomeActivity home, String productName) {
        // The counts in the category labels are part of the text that tap matches, so they must
        // equal the number of products in each category.
        AndroidHost.openSection(home, "PRODUCTS").getView().findViewById(R.id.browse_products_button).performClick();
        tap(home, shown(home).getView().findViewById(R.id.list_view), "Interior (4)");
        tap(home, shown(home).getView().findViewById(R.id.list_view), "Walls & Ceilings (2)");
        // The two category taps lead to the product grid.
        Fragment grid = shown(home);
        assertTrue(grid instanceof ProductGridFragment);
        tap(home, grid.getView().findViewById(R.id.gridView), productName);
        // Tapping a product cell replaces the grid with that product's details.
        return (ProductDetailsFragment) shown(home);
    }

    @Test
    public void aProductBrowsedByCategoryShowsItsDetails() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        ProductDetailsFragment details = browseTo(home, "Flat Matt Interior Emulsion");
        assertEquals("Flat Matt Interior Emulsion", ((TextView) details.getView().findViewById(R.id.productName)).getText().toString());
        // The coverage rate appears as a line among the product's attributes.
        assertTrue(shows(details.getView().findViewById(R.id.attribute_layout), "Up to 12 m² per litre"));
    }

    @Test
    public void theQuantityForTheMeasuredSurfacesIsSavedWithTheProduct() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        ProductDetailsFragment details = browseTo(home, "Flat Matt Interior Emulsion");
        // Saving first asks for confirmation, and the confirmation offers the paint calculator.
        details.getView().findViewById(R.id.save_button).performClick();
        Fragment confirmation = shown(home);
        assertTrue(confirmation instanceof ProductSaveConfirmationFragment);

        confirmation.getView().findViewById(R.id.button_start_paint_calculator).performClick();
        // The calculator is built from the intent the confirmation started, and home is paused as
        // if the calculator covered it.
        PaintCalculatorActivity calculator = Robolectric.buildActivity(PaintCalculatorActivity.class,
                AndroidHost.nextStartedActivity()).setup().get();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
        ListView surfaces = calculator.findViewById(android.R.id.list);
        // tap works on any list; it idles the shared main looper, which also runs the calculator's
        // work.
        tap(home, surfaces, calculator.getString(R.string.paint_calc_add_surface));
        // The new surface starts at 4 m x 3 m; the width is turned up to 6 m.
        AlertDialog measure = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) measure.findViewById(R.id.width_majorunit_value)).setValue(6);
        // Confirming adds the surface and updates the totals.
        measure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown(home);
        // 6 x 3 = 18 m², and at 12 m² per litre, 18 / 12 = 1.5 L.
        assertEquals("18.0 m²", ((TextView) calculator.findViewById(R.id.total_area_text)).getText().toString());
        assertEquals("1.5L", ((TextView) calculator.findViewById(R.id.paint_qty_text)).getText().toString());
        // The estimated quantity label is read only after the calculator is left and home is
        // resumed.
        calculator.onBackPressed();
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);

        assertEquals(confirmation.getString(R.string.paint_calc_estimated_quantity, "1.5L"),
                ((TextView) shown(home).getView().findViewById(R.id.estimated_quantity_label)).getText().toString());
        // Confirming returns to the details, whose save button then shows the saved title.
        confirmation.getView().findViewById(R.id.button_confirm_save).performClick();
        assertTrue(shows(shown(home).getView().findViewById(R.id.save_button), home.getString(R.string.action_button_title_saved_product)));
        // The saved entry holds the product code and the 1.5 L volume from the calculator.
        List<SavedItemsRepository.ProductWithColour> saved = details.savedItemsRepository
                .getSavedItemsSortedByDate(SavedItemsRepository.ProductWithColour.class);
        assertEquals("P1002", saved.get(0).productCode);
        assertEquals(1.5, saved.get(0).volume, 1e-9);
    }

    @Test
    public void aSavedProductIsListedReopensAndIsRemoved() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        // Saves without the calculator, confirming straight away.
        browseTo(home, "Silk Touch Interior Emulsion").getView().findViewById(R.id.save_button).performClick();
        shown(home).getView().findViewById(R.id.button_confirm_save).performClick();
        shown(home);

        // The saved items screen is reached from the options menu, and its activity is built from
        // the intent home started.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_saveditems));
        SavedItemsActivity savedItems = Robolectric.buildActivity(SavedItemsActivity.class, AndroidHost.nextStartedActivity()).setup().get();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
        ListView list = savedItems.findViewById(android.R.id.list);
        // The list carries a heading for saved products above the rows.
        assertTrue(shows(list, savedItems.getString(R.string.title_saved_products)));
        tap(home, list, "Silk Touch Interior Emulsion");
        // Choosing a saved product finishes the saved items screen, leaving home to show the
        // product.
        assertTrue(savedItems.isFinishing());
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);

        // After the resume, home shows the details of the chosen product.
        ProductDetailsFragment reopened = (ProductDetailsFragment) shown(home);
        assertEquals("Silk Touch Interior Emulsion", ((TextView) reopened.getView().findViewById(R.id.productName)).getText().toString());
        View save = reopened.getView().findViewById(R.id.save_button);
        assertTrue(shows(save, home.getString(R.string.action_button_title_saved_product)));
        // On a saved product the button removes it: its label goes back to save and the store
        // becomes empty.
        save.performClick();
        assertTrue(shows(save, home.getString(R.string.action_button_title_save_product)));
        assertEquals(0, reopened.savedItemsRepository.getSavedItemsCount());
    }

    /**
     * Taps Scan on the products landing, grants the camera when asked, and returns the scanner
     * screen it opens, with the stand-in decoder holding the code.
     */
    private CaptureActivity scan(HomeActivity home, String barcode) throws Exception {
        // Serves the bundled product file so that codes read by the scanner can be looked up.
        server = BarcodeServer.start(new File("src/main/assets/data/en/Products.json"), BarcodeServer.DEFAULT_PORT);
        AndroidHost.openSection(home, "PRODUCTS").getView().findViewById(R.id.scan_product_button).performClick();
        // Home asks for the camera first; the grant is recorded in the application and then
        // reported back to home, as the system would after the dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the camera is granted, home starts the scanner; its intent is kept for returning
        // the result.
        scanIntent = AndroidHost.nextStartedActivity();
        // The code is set before the activity is built, so the first decode yields it.
        StandInBarcodeCamera.setNextDecodedCode(barcode);
        return Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
    }

    @Test
    public void aScannedBarcodeOpensItsProduct() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        CaptureActivity capture = scan(home, "5010001000035");
        // Runs the looper until the scanner finishes with its result.
        AndroidHost.idleUntil(capture::isFinishing);
        // Hands the scanner's result to home, matched to the intent that started the scanner.
        shadowOf(home).receiveResult(scanIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        Fragment details = shown(home);
        assertTrue(details instanceof ProductDetailsFragment);
        assertEquals("Flat Matt Interior Emulsion", ((TextView) details.getView().findViewById(R.id.productName)).getText().toString());
    }

    @Test
    public void aBarcodeOfNoProductIsReportedAndScanningGoesOn() throws Exception {
        HomeActivity home = AndroidHost.startHome();
        final CaptureActivity capture = scan(home, "4000000000000");
        final TextView status = capture.findViewById(R.id.status_view);
        final String noProduct = capture.getString(R.string.barcode_no_product_status);
        // An unknown code does not finish the scanner; it only shows the no-product status.
        AndroidHost.idleUntil(() -> status.getText().toString().equals(noProduct));
        assertEquals(noProduct, status.getText().toString());

        // The decoder starts again a moment later and reads the next barcode held up.
        StandInBarcodeCamera.setNextDecodedCode("5010001000011");
        // Advances the main looper by two seconds to reach the restart.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AndroidHost.idleUntil(capture::isFinishing);
        // The new code resolves to P1001, which comes back in the result intent's product code
        // extra.
        assertEquals("P1001", shadowOf(capture).getResultIntent().getStringExtra(Extras.PRODUCT_CODE));
    }
}
