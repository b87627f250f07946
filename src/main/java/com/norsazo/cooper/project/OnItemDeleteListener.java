/*
 * Takes a batch of items to delete; the project overview hands surfaces to its repository.
 */
package com.norsazo.cooper.project;

import java.util.List;

public interface OnItemDeleteListener<T> {
    void deleteItem(List<T> items);
}
