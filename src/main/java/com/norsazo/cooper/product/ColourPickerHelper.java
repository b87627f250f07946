package com.norsazo.cooper.product;

import static com.norsazo.product.ProductRepository.ProductColourAvailability.HIGH;

import androidx.fragment.app.Fragment;

import com.norsazo.colour.ColourDataRepository;
import com.norsazo.colour.collection.CollectionsRepository;
import com.norsazo.cooper.colour.ColourListFragment;
import com.norsazo.cooper.colour.ColourPaletteFragment;
import com.norsazo.cooper.colour.collection.SmallCollections;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.norsazo.product.ProductRepository.ProductColourAvailability;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import dagger.Lazy;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Resolves which palettes and which picker fragment apply to a product, based on its colour
 * availability.
 */
public class ColourPickerHelper {
    private final ProductRepository productRepository;
    private final ColourDataRepository colourRepository;
    /**
     * Lazy, so the collections repository is only obtained when a COLLECTION picker is actually
     * built.
     */
    private final Lazy<CollectionsRepository> collectionsRepository;

    @Inject
    public ColourPickerHelper(ProductRepository productRepository,
            ColourDataRepository colourRepository,
            Lazy<CollectionsRepository> collectionsRepository) {
        this.productRepository = productRepository;
        this.colourRepository = colourRepository;
        this.collectionsRepository = collectionsRepository;
    }

    /**
     * Gets the list of palette ids for the given product and only including ids that are contained
     * in the list of requested palette ids.
     *
     * @param paletteIds Requested palette identifiers.
     * @param product    Product for which a colour should be picked within the requested palettes.
     * @return list of palette ids for which colours are available.
     */
    public List<String> getAvailablePaletteIds(String[] paletteIds, Product product) {
        Set<String> productAvailabilityGroups = productRepository.getAvailabilityGroupsForProductCode(
                product.getProductCode());

        Set<String> availablePalleteIds = colourRepository.getPaletteIdsContainingAvailabilityGroups(
                productAvailabilityGroups);

        List<String> requestedAvailablePaletteIds;
        // An empty request means no restriction: every palette available for the product is
        // returned, in the set's iteration order.
        if (paletteIds.length == 0) {
            requestedAvailablePaletteIds = Lists.newArrayList(availablePalleteIds);
        } else {
            requestedAvailablePaletteIds = Lists.newArrayList();

            // Keeps the requested order and any duplicates and drops unavailable ids, so the
            // result can be empty even for a non-empty request. Example: requested {"a","b","a"},
            // available {"a"} gives ["a","a"].
            for (String requestedPaletteId : paletteIds) {
                if (availablePalleteIds.contains(requestedPaletteId)) {
                    requestedAvailablePaletteIds.add(requestedPaletteId);
                }
            }
        }
        return requestedAvailablePaletteIds;
    }

    /**
     * Determines whether a palette selection dropdown (spinner) should be shown to let the user
     * choose between palettes.
     *
     * @param availability Colour availability for the product.
     * @param paletteIds   List of available ids.
     * @return true if the palette selection dropdown should be shown.
     */
    public boolean shouldShowPaletteSelection(ProductColourAvailability availability,
            List<String> paletteIds) {
        // With a single palette there is nothing to choose, so the spinner needs HIGH availability
        // and at least two palettes.
        return (availability == HIGH && paletteIds.size() > 1);
    }

    /**
     * Provides the appropriate fragment to select a colour of the given product, using the given
     * colour availability and selected palette id.
     *
     * @return Appropriate fragment instance.
     */
    public Fragment fragmentForPickingColour(String selectedPaletteId, Product product,
            ProductColourAvailability availability, List<String> availablePaletteIds) {
        // A null availability makes the enum switch throw NullPointerException.
        switch (availability) {
            case HIGH:
                // Without a selection exactly one palette must be available: getOnlyElement throws
                // NoSuchElementException for an empty list and IllegalArgumentException for more
                // than one.
                return ColourPaletteFragment.newInstance(selectedPaletteId == null ?
                                Iterables.getOnlyElement(availablePaletteIds) : selectedPaletteId,
                        product.getProductCode());
            case LOW:
                return ColourListFragment.newInstance(product.getProductCode());
            case COLLECTION:
                String collectionName =
                        productRepository.getAvailabilityCollectionNameForProductCode(
                                product.getProductCode());
                return SmallCollections.fragmentForCollection(
                        collectionsRepository.get().findCollectionWithName(collectionName));
            default:
                // Reached only by a constant that has no case above.
                throw new AssertionError("Unhandled ProductColourAvailability");
        }
    }

    /**
     * Gets the colour availability for the given product.
     *
     * @param product Product for which the colour availability should be retrieved.
     * @return Colour availability.
     */
    public ProductColourAvailability getColourAvailability(Product product) {
        return productRepository.getColourAvailabilityForProductCode(product.getProductCode());
    }
}
