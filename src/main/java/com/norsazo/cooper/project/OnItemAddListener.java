/*
 * Callback to start a new item; the project overview opens the surface wizard.
 */
package com.norsazo.cooper.project;

public interface OnItemAddListener {
    void addNewItem();
}
