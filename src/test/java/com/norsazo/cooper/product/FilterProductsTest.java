/*
 * Drives FilterProductsCompositeAdapter directly with the bundled products and the English filter
 * tree, clicking answers on rows it inflates into a plain ListView. The listener records each
 * filter change and each question event in lists, so the test can check both the order of
 * callbacks and the product set after every answer. The adapter's row count follows the walk:
 * question rows, a clear row once something is answered, then the matching products.
 */
package com.norsazo.cooper.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norsazo.base.FileSystemAccess;
import com.norsazo.base.JsonFileAccess;
import com.norsazo.base.ProductFiltersRepository;
import com.norsazo.cooper.BundledData;
import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.JsonProductRepository;
import com.norsazo.product.CategoryEntry;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.gson.stream.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * The filter questions of the bundled product wizard, answered one after another in the composite
 * filter list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterProductsTest {

    @Test
    public void theFilterWalkEndsInTheProductsOfTheLastAnswer() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        JsonProductRepository products = BundledData.storeProducts();
        // The filters repository reads and writes its JSON through this access, and its language
        // supplier always answers en.
        JsonFileAccess json = new JsonFileAccess(new FileSystemAccess(app));
        ProductFiltersRepository filters = new ProductFiltersRepository(json, "ProductFilters", () -> "en");
        // The filter tree is read from the asset and stored for en before the adapter is built, so
        // the adapter starts with the questions in place; try-with-resources closes the reader.
        try (JsonReader reader = json.openAssetReader("data/en/ProductFilters.json")) {
            filters.updateProductFilters("en", CategoryEntry.read(reader));
        }

        // These lists are where the anonymous listener records its calls for the asserts below.
        final List<Set<String>> changes = Lists.newArrayList();
        final List<String> events = Lists.newArrayList();
        FilterProductsCompositeAdapter adapter = new FilterProductsCompositeAdapter(app, new FilterProductsFiltersAdapter.ProductFiltersListener() {
            @Override
            public void onAnswerFilterQuestion(CategoryEntry filterQuestion) {
                events.add("more after " + filterQuestion.getName());
            }

            @Override
            public void onAnsweredAllFilterQuestions() {
                events.add("answered");
            }

            @Override
            public void onFiltersChanged(Set<String> filteredProductIds) {
                changes.add(filteredProductIds);
            }
        }, products, filters);
        ListView parent = new ListView(app);

        // Right after construction, before any answer, the adapter has already reported a null
        // product set.
        assertNull(changes.get(0));
        // One question row plus all seven products.
        assertEquals(1 + 7, adapter.getCount());

        // "Where are you painting?" -> "Inside" leads to one more question.
        answer(adapter.getView(0, null, parent), 0);
        assertEquals(ImmutableSet.of("P1001", "P1002", "P1004", "P1006"), changes.get(1));
        // A clear row, the two questions, then the four products.
        assertEquals(3 + 4, adapter.getCount());

        // "What are you painting?" -> "Walls and ceilings" names the products.
        answer(adapter.getView(2, null, parent), 0);
        // The first answer asked for more and passed an entry named after the chosen answer; the
        // second answer ended the questions.
        assertEquals(Lists.newArrayList("more after Inside", "answered"), events);
        assertEquals(ImmutableSet.of("P1001", "P1002"), changes.get(2));
        // The clear row and the two questions take positions 0 to 2, so the products follow at 3
        // and 4, P1001 then P1002.
        assertEquals(3 + 2, adapter.getCount());
        assertEquals("P1001", ((ProductListItem) adapter.getItem(3)).getProduct().getProductCode());
        assertEquals("P1002", ((ProductListItem) adapter.getItem(4)).getProduct().getProductCode());
    }

    /**
     * Clicks the child at index answer in the row's answers layout; an index past the end gives
     * null and a NullPointerException.
     */
    private static void answer(android.view.View questionRow, int answer) {
        ((ViewGroup) questionRow.findViewById(R.id.answers_layout)).getChildAt(answer).performClick();
    }
}
