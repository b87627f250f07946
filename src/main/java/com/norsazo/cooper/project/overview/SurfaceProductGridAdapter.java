/*
 * Shows the products that match a finished surface filter in a grid, and turns the choice of a
 * product into a Surface for the listener. displayFilteredProducts maps each painting system id to
 * a product id, keeps both lists side by side with the filter path, and hands the product ids to
 * the base adapter. getView gives each cell an expandable description and an include button. The
 * button's click builds or loads the surface, sets its name, serialized path and painting system,
 * and passes it on. The name and editing id are read at click time, not when the cell is drawn.
 */
package com.norsazo.cooper.project.overview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norsazo.cooper.R;
import com.norsazo.cooper.infrastructure.ProductMappingRepository;
import com.norsazo.cooper.product.ProductGridAdapter;
import com.norsazo.product.Product;
import com.norsazo.product.ProductRepository;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public class SurfaceProductGridAdapter extends ProductGridAdapter {

    ProductMappingRepository productMappingRepo;

    public interface SurfaceProductListener {
        void onIncludeInSpecification(Surface surface);
    }

    SurfaceItemsRepository surfaceItemsRepository;

    private SurfaceProductListener surfaceListener;

    private String name;

    private Long surfaceId;

    /**
     * Parallel to cachedProductIds: the entry at index i is the painting system whose product sits
     * at index i in that list.
     */
    private List<String> cachedPaintSystemIds;

    private List<String> cachedProductIds;

    /**
     * Filter path from the dialog, serialized onto the surface when a product is included; while
     * it is null, the surface's path is left untouched.
     */
    private Queue<SurfaceFilterDialogFragment.QuestionAndAnswer> surfacePath;

    /**
     * Attributes the base adapter should load; the description is the one read in getView.
     */
    @Override
    protected Set<Product.Attribute> getRequiredAttributes() {
        return Sets.newHashSet(Product.Attribute.PRODUCT_NAME,
                Product.Attribute.SMALL_PACKSHOT_URL,
                Product.Attribute.MEDIUM_PACKSHOT_URL,
                Product.Attribute.LARGE_PACKSHOT_URL,
                Product.Attribute.PRODUCT_DESCRIPTION);
    }


    public SurfaceProductGridAdapter(Context context, ProductRepository productRepository,
                                     String brandFilter,
                                     SurfaceProductListener surfaceListener,
                                     SurfaceItemsRepository surfaceItemsRepository,
                                     ProductMappingRepository productMappingRepo) {
        super(context, productRepository, brandFilter);
        this.surfaceListener = surfaceListener;
        this.surfaceItemsRepository = surfaceItemsRepository;
        this.productMappingRepo = productMappingRepo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Product product = getItem(position);
        final View view;
        // Reuses a recycled cell when the grid offers one; the base getView then fills the shared
        // fields of that same view.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(ctx);
            view = inflater.inflate(R.layout.grid_surfaces_product_item, parent, false);
        } else {
            view = convertView;
        }

        super.getView(position, view, parent);

        final ExpandableTextView descriptionText =
                (ExpandableTextView) view.findViewById(R.id.product_description);
        final TextView toggleMoreButton = (TextView) view.findViewById(R.id.label_toggle_more);
        // The toggle label follows the description: it is visible only when the text is long
        // enough to trim, and it reads show less or show more depending on the state.
        descriptionText.setOnChangeListener(new ExpandableTextView.OnExpandedChangeListener() {
            @Override
            public void onExpanded() {
                toggleMoreButton.setText(R.string.toggle_show_less);
            }

            @Override
            public void onContracted() {
                toggleMoreButton.setText(R.string.toggle_show_more);
            }

            @Override
            public void onShouldBeTrimmedChanged(boolean shouldBeTrimmed) {
                toggleMoreButton.setVisibility(shouldBeTrimmed ? View.VISIBLE : View.INVISIBLE);
            }
        });
        toggleMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descriptionText.toggleTextArea();
            }
        });
        descriptionText.setText(product.getAttributeValue(Product.Attribute.PRODUCT_DESCRIPTION));

        Button includeInSpecButton = (Button) view.findViewById(R.id.include_in_spec);

        includeInSpecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null surfaceId builds a new surface; otherwise the stored surface is loaded
                // and overwritten with the current name and path.
                if (surfaceListener != null) {
                    Surface surface;
                    if (surfaceId == null) {
                        surface = new Surface();
                    } else {
                        surface = surfaceItemsRepository.findSurfaceWithId(surfaceId);
                    }

                    surface.setName(name);
                    if (surfacePath != null) {
                        surface.setPath(SurfacePathSerializer.serialize(surfacePath));
                    }

                    // Finds the product's code in cachedProductIds and takes the painting system
                    // at the same index. For example, systems [S1, S2] mapped to products [A, B]
                    // give S2 for product B. When two systems map to one product, the first is
                    // used. displayFilteredProducts must have run first, because it fills both
                    // lists.
                    surface.setPaintingSystemId(
                            cachedPaintSystemIds.get(cachedProductIds.indexOf(
                                    product.getProductCode())));
                    surfaceListener.onIncludeInSpecification(surface);
                }
            }
        });

        return view;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEditingSurface(Long surfaceId) {
        this.surfaceId = surfaceId;
    }

    /**
     * The mapped product id list keeps the order and length of paintingSystemIds, which keeps the
     * two cached lists aligned for the include button.
     */
    public void displayFilteredProducts(List<String> paintingSystemIds,
                                        Queue<SurfaceFilterDialogFragment.QuestionAndAnswer> selectedFilters) {
        surfacePath = selectedFilters;

        List<String> productIds = new ArrayList<>();
        for (String paintingSystemCategoryId : paintingSystemIds) {
            productIds.add(productMappingRepo.getProductIdForPaintingSystemId(paintingSystemCategoryId));
        }

        cachedPaintSystemIds = paintingSystemIds;
        cachedProductIds = productIds;

        displayFilteredProducts(cachedProductIds);
    }
}
