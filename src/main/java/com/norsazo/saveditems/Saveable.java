package com.norsazo.saveditems;

/**
 * Marks an item that can be stored in the saved items.
 */
public interface Saveable {
}
