package com.norsazo.product;

import com.norsazo.base.JsonStrings;
import com.google.common.collect.Lists;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.google.common.base.MoreObjects.toStringHelper;

/**
 * A node of a category tree (product categories, product filters, surface wizard). In the filter
 * trees a node with one child is a question followed by its answers; an answer ends the walk with
 * its product codes. Only the root has no parent.
 * <p>
 * In JSON an entry is {"ID": "...", "Name": "...", "ProductCodes": ["...", ...], "Children":
 * [entry, ...]}; every key may be left out.
 */
public class CategoryEntry {
    private final String uniqueID;
    private final String name;
    private final List<CategoryEntry> childEntries;
    private List<String> productCodes;
    private CategoryEntry parent;

    public CategoryEntry(String uniqueID, String name, List<CategoryEntry> childEntries, List<String> productCodes) {
        this.uniqueID = uniqueID;
        this.name = name;
        this.childEntries = childEntries == null ? Lists.<CategoryEntry>newArrayList() : Lists.newArrayList(childEntries);
        this.productCodes = productCodes == null ? Lists.<String>newArrayList() : Lists.newArrayList(productCodes);
        for (CategoryEntry child : this.childEntries) {
            child.parent = this;
        }
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public String getName() {
        return name;
    }

    public List<CategoryEntry> getChildEntries() {
        return childEntries;
    }

    /**
     * The entry's own codes. The list is the entry's own, so changes to it change the entry.
     */
    public List<String> getProductCodes() {
        return productCodes;
    }

    public void setProductCodes(List<String> productCodes) {
        this.productCodes = productCodes == null ? Lists.<String>newArrayList() : productCodes;
    }

    public boolean isTopLevelCategory() {
        return parent == null;
    }

    public boolean hasSubCategories() {
        return !childEntries.isEmpty();
    }

    public boolean hasProducts() {
        return !productCodes.isEmpty();
    }

    /**
     * The codes of this entry and of all entries below it, each once, in tree order.
     */
    public Set<String> getRecursiveProductIds() {
        Set<String> result = new LinkedHashSet<>();
        collectProductCodes(result);
        return result;
    }

    private void collectProductCodes(Set<String> into) {
        into.addAll(productCodes);
        for (CategoryEntry child : childEntries) {
            child.collectProductCodes(into);
        }
    }

    public int getChildProductCount() {
        return getRecursiveProductIds().size();
    }

    /**
     * This entry if it has the id, else the first entry below it with the id; null if none has.
     */
    public CategoryEntry findEntryWithId(String id) {
        if (id != null && id.equals(uniqueID)) {
            return this;
        }
        for (CategoryEntry child : childEntries) {
            CategoryEntry found = child.findEntryWithId(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads one entry and the entries below it.
     */
    public static CategoryEntry read(JsonReader reader) throws IOException {
        String id = null;
        String name = null;
        List<String> productCodes = Lists.newArrayList();
        List<CategoryEntry> children = Lists.newArrayList();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (key) {
                case "ID" -> id = reader.nextString();
                case "Name" -> name = reader.nextString();
                case "ProductCodes" -> JsonStrings.readStrings(reader, productCodes);
                case "Children" -> {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        children.add(read(reader));
                    }
                    reader.endArray();
                }
                default -> reader.skipValue();
            }
        }
        reader.endObject();
        return new CategoryEntry(id, name, children, productCodes);
    }

    public void write(JsonWriter writer) throws IOException {
        writer.beginObject();
        if (uniqueID != null) {
            writer.name("ID").value(uniqueID);
        }
        if (name != null) {
            writer.name("Name").value(name);
        }
        writer.name("ProductCodes");
        JsonStrings.writeStrings(writer, productCodes);
        writer.name("Children").beginArray();
        for (CategoryEntry child : childEntries) {
            child.write(writer);
        }
        writer.endArray();
        writer.endObject();
    }

    @Override
    public String toString() {
        return toStringHelper(this)
                .add("uniqueID", uniqueID)
                .add("name", name)
                .add("children", childEntries.size())
                .add("productCodes", productCodes)
                .toString();
    }
}
