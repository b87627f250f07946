/*
 * Turns a JSON array of product objects into Product instances by streaming through a Gson
 * JsonReader. readProductsArray loops over the array and calls readProduct for each object.
 * readProduct walks the object's fields: it sends the documents, selling points and packshot
 * arrays to their own readers, parses the live dates and the status, and maps plain string fields
 * through ATTRIBUTE_MAP. createProduct then builds the Product from the collected values. Every
 * branch must consume exactly one JSON value per field name so the reader stays in step, which is
 * why unknown and null fields are skipped rather than ignored.
 */
package com.norsazo.cooper.infrastructure;

import android.util.Log;

import com.norsazo.product.Product;
import com.norsazo.product.ProductParser;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

/**
 * Parses an array of products from JSON.
 */
public class ProductParserDecoWS extends ProductParser {
    private static final String TAG = ProductParserDecoWS.class.getSimpleName();

    /**
     * SimpleDateFormat keeps mutable state while it parses, so this one shared instance is used
     * only inside a synchronized block.
     */
    private static final DateFormat LIVE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    public List<Product> readProductsArray(JsonReader reader) throws IOException {
        List<Product> products = Lists.newArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            products.add(readProduct(reader));
        }
        reader.endArray();
        return products;
    }

    /**
     * Values are collected first and the Product is built at the end, because its constructor
     * needs the key, the dates and the deleted flag, and these can appear anywhere in the object.
     */
    private Product readProduct(JsonReader reader) throws IOException {
        Map<Product.Attribute, String> attributes = Maps.newHashMap();
        Multimap<Product.Attribute, String> documents = ArrayListMultimap.create();
        String productKey = null;
        ImmutableSet<String> barcodes = null;
        Date liveFrom = null;
        Date liveTo = null;
        boolean isDeleted = false;

        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();

            // ID is handled before the null check, so its value goes straight to nextString, which
            // throws if the token is a JSON null. If ID appears twice, the later value wins.
            if (name.equals("ID")) {
                productKey = reader.nextString();
                continue;
            }

            // A null value for any other field is consumed and ignored, so whatever was collected
            // earlier for that field stays in place.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }

            switch (name) {
                case "ArrayOfDocuments" -> documents.putAll(readDocumentsArray(reader));
                // The map is sorted, so the descriptions are passed to createBenefitsString in
                // ascending OrderNum order, and the result is stored as PRODUCT_BENEFITS.
                case "ArrayOfKeySellingPoints" -> {
                    Map<Integer, String> sellingPoints = readSellingPointsArray(reader);
                    String productBenefits = createBenefitsString(sellingPoints.values());
                    attributes.put(Product.Attribute.PRODUCT_BENEFITS, productBenefits);
                }
                case "ArrayOfPackShots" -> attributes.putAll(readPackshotsArray(reader));
                // A later ArrayOfBarcodes replaces an earlier one, and repeated barcodes within
                // one array are merged by the set.
                case "ArrayOfBarcodes" -> barcodes = ImmutableSet.copyOf(JsonParsing.readStringArray(reader));
                case "ProductLiveStart" -> liveFrom = parseStringDate(reader.nextString(), "ProductLiveStart");
                case "ProductLiveEnd" -> liveTo = parseStringDate(reader.nextString(), "ProductLiveEnd");
                // Only the exact string "deleted" marks the product as deleted. Any other value,
                // including "Deleted", leaves the flag false.
                case "Status" -> isDeleted = "deleted".equals(reader.nextString());
                default -> {
                    // Names that are not in ATTRIBUTE_MAP are skipped, so unexpected keys do not
                    // break parsing.
                    Product.Attribute readAttribute = ATTRIBUTE_MAP.get(name);
                    if (readAttribute != null) {
                        attributes.put(readAttribute, reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                }
            }
        }

        reader.endObject();
        return createProduct(
                productKey,
                attributes,
                documents,
                barcodes,
                liveFrom,
                liveTo,
                isDeleted);
    }

    /**
     * A null, empty or whitespace-only string gives null. A string that cannot be parsed is logged
     * together with its field name and also gives null, so a bad date does not stop the product
     * from being read.
     */
    private Date parseStringDate(String dateString, String typeName) {
        if (dateString == null || dateString.trim().length() == 0) {
            return null;
        }
        try {
            synchronized (LIVE_DATE_FORMAT) {
                return LIVE_DATE_FORMAT.parse(dateString);
            }
        } catch (ParseException e) {
            Log.w(TAG, "Couldn't parse " + typeName + " date '" + dateString + "'");
            return null;
        }
    }

    private Product createProduct(
        String productKey,
        Map<Product.Attribute, String> attributes,
        Multimap<Product.Attribute, String> documents,
        Set<String> barcodes,
        Date liveFrom,
        Date liveTo,
        boolean isDeleted) {
        // Only the key, the dates and the deleted flag go into the constructor; every other value
        // is applied afterwards.
        Product result = new Product(
                productKey,
                liveFrom,
                liveTo,
                isDeleted);
        for (Map.Entry<Product.Attribute, String> attributeValue : attributes.entrySet()) {
            result.setAttributeValue(attributeValue.getKey(), attributeValue.getValue());
        }
        // Documents are added one entry at a time through appendAttributeValue because one
        // attribute can hold several URLs. For example, an FDV and a TDS document both map to
        // PRODUCT_DATASHEET_URL.
        for (Map.Entry<Product.Attribute, String> documentValue : documents.entries()) {
            result.appendAttributeValue(documentValue.getKey(), documentValue.getValue());
        }
        // Barcodes stay unset when the JSON had no ArrayOfBarcodes, or when its value was null.
        if (barcodes != null) {
            result.setBarcodes(barcodes);
        }
        return result;
    }

    /**
     * Entries without an OrderNum are dropped, a missing Description becomes the empty string, and
     * a repeated OrderNum keeps the last description. For example, entries {OrderNum 2, "B"} and
     * {OrderNum 1, "A"} give {1: "A", 2: "B"}.
     */
    private SortedMap<Integer, String> readSellingPointsArray(JsonReader reader) throws IOException {
        SortedMap<Integer, String> jsonSellingPoints = Maps.newTreeMap();

        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            String jsonDescription = "";
            Integer jsonOrderNumber = null;
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "Description" -> jsonDescription = reader.nextString();
                    case "OrderNum" -> jsonOrderNumber = reader.nextInt();
                    default -> reader.skipValue();
                }
            }
            reader.endObject();

            if (jsonOrderNumber != null) {
                jsonSellingPoints.put(jsonOrderNumber, jsonDescription);
            }
        }
        reader.endArray();

        return jsonSellingPoints;
    }

    private Map<Product.Attribute, String> readPackshotsArray(JsonReader reader) throws IOException {
        // Each packshot object can set up to three URL attributes. If a later object sets the same
        // size again, its URL replaces the earlier one.
        Map<Product.Attribute, String> result = Maps.newHashMapWithExpectedSize(2);

        reader.beginArray();

        while (reader.hasNext()) {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "ThumbnailLocation" -> result.put(Product.Attribute.SMALL_PACKSHOT_URL, reader.nextString());
                    case "MediumImageLocation" -> result.put(Product.Attribute.MEDIUM_PACKSHOT_URL, reader.nextString());
                    case "LargeImageLocation" -> result.put(Product.Attribute.LARGE_PACKSHOT_URL, reader.nextString());
                    default -> reader.skipValue();
                }
            }
            reader.endObject();
        }

        reader.endArray();

        return result;
    }

    /**
     * The result is keyed by attribute, so several documents can end up under one attribute. Each
     * one is kept in the order it was read.
     */
    private Multimap<Product.Attribute, String> readDocumentsArray(JsonReader reader) throws IOException {
        Multimap<Product.Attribute, String> jsonDocuments = ArrayListMultimap.create();

        reader.beginArray();
        while (reader.hasNext()) {
            String jsonDocumentType = "";
            String jsonDocumentUrl = "";
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "DocumentType" -> jsonDocumentType = reader.nextString();
                    case "Url" -> jsonDocumentUrl = reader.nextString();
                    default -> reader.skipValue();
                }
            }
            reader.endObject();

            // Entries with a blank type or URL are dropped, and so are types that none of the
            // cases below list. Types are matched exactly, including case and spaces, so "msds" is
            // ignored while "MSDS Custom" counts as a safety datasheet.
            if (jsonDocumentType.trim().length() > 0 && jsonDocumentUrl.trim().length() > 0) {
                switch (jsonDocumentType) {
                    case "ES" -> jsonDocuments.put(Product.Attribute.ENVIRO_DATASHEET_URL, jsonDocumentUrl);
                    case "FDV", "Manual", "TDS" -> jsonDocuments.put(Product.Attribute.PRODUCT_DATASHEET_URL, jsonDocumentUrl);
                    case "Certificates" -> jsonDocuments.put(Product.Attribute.CERTIFICATE_URL, jsonDocumentUrl);
                    case "MSDS", "MSDS Custom", "CLP MSDS" -> jsonDocuments.put(Product.Attribute.SAFETY_DATASHEET_URL, jsonDocumentUrl);
                }
            }
        }
        reader.endArray();

        return jsonDocuments;
    }

    /**
     * Maps field names from the JSON to the product attribute they correspond to.
     * Fields not in this map are skipped.
     */
    private static final Map<String, Product.Attribute> ATTRIBUTE_MAP = new ImmutableMap.Builder<String, Product.Attribute>()
        .put("Name", Product.Attribute.PRODUCT_NAME)
        .put("ProductDescription", Product.Attribute.PRODUCT_DESCRIPTION)
        .put("PackSizeDescription", Product.Attribute.PACK_SIZES)
        .put("Finish", Product.Attribute.FINISH)
        .put("PracticalCoverage", Product.Attribute.COVERAGE)
        .put("ApplicationDescription", Product.Attribute.APPLICATION_METHOD)
        .put("NumberCoatsDescription", Product.Attribute.NUMBER_OF_COATS)
        .put("CleaningDescription", Product.Attribute.CLEANING_UP)
        .put("UsageDescription", Product.Attribute.MAINTENANCE)
        .put("DryingTimeDescription", Product.Attribute.DRYING_TIME)
        .put("Formulation", Product.Attribute.COMPOSITION)
        .put("Certifications", Product.Attribute.CERTIFICATIONS)
        .put("Thinning", Product.Attribute.THINNING)
        .put("MarketingDescription", Product.Attribute.MARKETING_DESCRIPTION)
        .put("ColorDescription", Product.Attribute.COLOUR_DESCRIPTION)
        .build();
}
