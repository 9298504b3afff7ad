/*
 * Receives the item list from an asynchronous request and installs it in a SelectableListGrid. It
 * stores the full list, recomputes the selected index for the requested code, then hands the
 * adapter a copy without items whose id is "F204".
 */
package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;

class FilteredListCallback implements OnFinishListener {

	final SelectableListGrid grid;
	final int targetIndex;

	FilteredListCallback(SelectableListGrid grid, int targetIndex) {
		this.grid = grid;
		this.targetIndex = targetIndex;
	}

	@Override
	public void onFinish(boolean success, Object data, Object msgObject) {
		handleResult(success, (ArrayList<ResultItem>) data, msgObject);
	}

	/**
	 * Processes result, updates grid data and selection based on target index
	 */
	public void handleResult(boolean success, ArrayList<ResultItem> list, Object extra) {
		// A null list leaves the grid and adapter unchanged.
		if (list != null) {
			grid.dataList = list;
			// findIndexByCode falls back to 0 when no item has the code.
			grid.selectedIndex = grid.findIndexByCode(targetIndex);
			ArrayList<ResultItem> filtered = new ArrayList<ResultItem>();
			for (int i = 0; i < list.size(); i++) {
				ResultItem item = list.get(i);
				// Null items are kept; only non-null items with that id are dropped.
				if ((item == null) || !"F204".equals(item.getId())) {
					filtered.add(item);
				}
			}
			((GridAdapter) grid.getAdapter()).setItems(filtered);
		}
	}

}
