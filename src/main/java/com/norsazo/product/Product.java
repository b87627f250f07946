package com.norsazo.product;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.google.common.base.MoreObjects.toStringHelper;

/**
 * A product of the product feed: its code, the attribute values of one language, barcodes and
 * the window in which it is sold.
 */
public class Product {
    /**
     * The attributes a product may have. Each keeps a fixed index, which is how products.db
     * stores it.
     */
    public enum Attribute {
        PRODUCT_NAME(0),
        PRODUCT_DESCRIPTION(1),
        MARKETING_DESCRIPTION(2),
        PRODUCT_BENEFITS(3),
        PACK_SIZES(4),
        FINISH(5),
        COVERAGE(6),
        APPLICATION_METHOD(7),
        NUMBER_OF_COATS(8),
        DRYING_TIME(9),
        THINNING(10),
        CLEANING_UP(11),
        MAINTENANCE(12),
        COMPOSITION(13),
        CERTIFICATIONS(14),
        COLOUR_DESCRIPTION(15),
        SMALL_PACKSHOT_URL(16),
        MEDIUM_PACKSHOT_URL(17),
        LARGE_PACKSHOT_URL(18),
        PRODUCT_DATASHEET_URL(19),
        SAFETY_DATASHEET_URL(20),
        ENVIRO_DATASHEET_URL(21),
        CERTIFICATE_URL(22),
        PROMOTIONS_URL(23);

        private final int index;

        Attribute(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Null when no attribute has the index.
         */
        public static Attribute withIndex(int index) {
            for (Attribute attribute : values()) {
                if (attribute.index == index) {
                    return attribute;
                }
            }
            return null;
        }

        /**
         * Documents that are opened from a button; a product may have several of each.
         */
        public boolean isDatasheetAttribute() {
            return this == PRODUCT_DATASHEET_URL || this == SAFETY_DATASHEET_URL
                    || this == ENVIRO_DATASHEET_URL || this == CERTIFICATE_URL;
        }

        public boolean isWebsiteUrlAttribute() {
            return this == PROMOTIONS_URL;
        }
    }

    public enum PackShotPreference {
        PREFER_LARGE,
        PREFER_MEDIUM
    }

    private final String productCode;
    private final Date liveFrom;
    private final Date liveTo;
    private final boolean deleted;
    private final Map<Attribute, List<String>> attributeValues = new EnumMap<>(Attribute.class);
    private Set<String> barcodes = ImmutableSet.of();

    public Product(String productCode, Date liveFrom, Date liveTo, boolean deleted) {
        this.productCode = productCode;
        this.liveFrom = liveFrom;
        this.liveTo = liveTo;
        this.deleted = deleted;
    }

    public String getProductCode() {
        return productCode;
    }

    public Date getLiveFrom() {
        return liveFrom;
    }

    public Date getLiveTo() {
        return liveTo;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Not deleted and inside its live window. The window's last day counts in full.
     */
    public boolean isLive() {
        return isLiveAt(new Date());
    }

    boolean isLiveAt(Date date) {
        if (deleted) {
            return false;
        }
        if (liveFrom != null && date.before(liveFrom)) {
            return false;
        }
        return liveTo == null || date.getTime() < liveTo.getTime() + TimeUnit.DAYS.toMillis(1);
    }

    /**
     * Replaces the attribute's values with this one value; null removes them.
     */
    public void setAttributeValue(Attribute attribute, String value) {
        if (value == null) {
            attributeValues.remove(attribute);
        } else {
            attributeValues.put(attribute, ImmutableList.of(value));
        }
    }

    /**
     * Adds a value after the attribute's present ones.
     */
    public void appendAttributeValue(Attribute attribute, String value) {
        List<String> present = attributeValues.get(attribute);
        attributeValues.put(attribute, present == null ? ImmutableList.of(value)
                : ImmutableList.<String>builder().addAll(present).add(value).build());
    }

    public boolean hasAttributeValue(Attribute attribute) {
        return attributeValues.containsKey(attribute);
    }

    /**
     * The first value; null when the product has none.
     */
    public String getAttributeValue(Attribute attribute) {
        List<String> values = attributeValues.get(attribute);
        return values == null ? null : values.get(0);
    }

    /**
     * All values in order; null when the product has none.
     */
    public List<String> getAttributeValues(Attribute attribute) {
        return attributeValues.get(attribute);
    }

    public Map<Attribute, List<String>> getAttributeValues() {
        return new EnumMap<>(attributeValues);
    }

    /**
     * The packshot of the preferred size, else the nearest other size; null when there is none.
     */
    public String getPackShotUrl(PackShotPreference preference) {
        Attribute[] order = preference == PackShotPreference.PREFER_LARGE
                ? new Attribute[]{Attribute.LARGE_PACKSHOT_URL, Attribute.MEDIUM_PACKSHOT_URL, Attribute.SMALL_PACKSHOT_URL}
                : new Attribute[]{Attribute.MEDIUM_PACKSHOT_URL, Attribute.LARGE_PACKSHOT_URL, Attribute.SMALL_PACKSHOT_URL};
        for (Attribute attribute : order) {
            String url = getAttributeValue(attribute);
            if (url != null && url.trim().length() > 0) {
                return url;
            }
        }
        return null;
    }

    public Set<String> getBarcodes() {
        return barcodes;
    }

    public void setBarcodes(Set<String> barcodes) {
        this.barcodes = ImmutableSet.copyOf(barcodes);
    }

    @Override
    public String toString() {
        return toStringHelper(this)
                .add("productCode", productCode)
                .add("name", getAttributeValue(Attribute.PRODUCT_NAME))
                .add("deleted", deleted)
                .toString();
    }
}
