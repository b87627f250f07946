/*
 * Shows the saved items screen as a modal workflow, inflating its layout and hiding the menu entry
 * that would open this same screen.
 */
package com.norsazo.cooper.saveditems;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.norsazo.cooper.R;
import com.norsazo.cooper.base.BaseActivity;

/**
 * Modal activity hosting the saved items screen.
 */
public class SavedItemsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saved_items);
	}

	@Override
	public String getAnalyticsName() {
		// No analytics name is supplied for this screen.
		return null;
	}

	@Override
	public boolean isModalWorkflow() {
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean result = super.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.menu_saveditems);
		// The item may be missing from the inflated menu, so it is hidden only when found, and
		// finding it makes the method report the menu as shown.
		if (item != null) {
			item.setVisible(false);
			result = true;
		}
		return result;
	}
}
