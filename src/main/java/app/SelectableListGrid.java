/*
 * Horizontal list grid that highlights the item matching the layout helper's current code. On the
 * first type-8 input change, it requests the item list asynchronously through
 * FilteredListCallback. On later changes, it recomputes selectedIndex from the cached dataList and
 * re-highlights visible keys. dataList and selectedIndex are shared with FilteredListCallback and
 * GridAdapter. Detaching clears the list so the next change fetches it again.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.common.view.widget.HorizontalListGrid;
import com.iflytek.inputmethod.common.view.widget.constants.GridConfiguration;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;

import java.util.ArrayList;

public class SelectableListGrid extends HorizontalListGrid<GridAdapter> {

	ArrayList<ResultItem> dataList;
	int selectedIndex;

	public SelectableListGrid(Context context) {
		super(context);
		setAdapter(new GridAdapter(this));
		// Subscribes to data type 8, the same flag notifyInputDataChanged tests.
		setDataTypes(new int[] { 8 });
	}

	@Override
	public void dispatchOutputLocation() {
		if (LocationLogUtils.isOpen()) {
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				if (getChildAt(i) instanceof GridKeyView) {
					ViewLogger.logLocation((GridKeyView) getChildAt(i));
				}
			}
		}
	}

	@Override
	public void onBoundsChange(int boundsCount, int maxBoundsCount, int availableBounds, int xOffset) {
		super.onBoundsChange(boundsCount, maxBoundsCount, availableBounds, xOffset);
		// After each bounds change, scrolling is limited to the inner width and fling speed to the
		// configured maximum.
		setMaximumDistance(getInnerWidth());
		setMaximumVelocity(GridConfiguration.get(mContext).getPerfectMaximumFlingVelocity());
	}

	@Override
	public void notifyInputDataChanged(int changedDataTypes, Object changeData) {
		if (FlagUtils.hasFlag(changedDataTypes, 8)) {
			PanelLayoutHelper layoutHelper = ((InputHost) getAttachInterface()).getServiceHolder().getLayoutHelper();
			if (layoutHelper != null) {
				int currentCode = layoutHelper.getCurrentCode();
				if (dataList == null) {
					layoutHelper.requestItems(new FilteredListCallback(this, currentCode));
				} else {
					int index = findIndexByCode(currentCode);
					if (selectedIndex != index) {
						selectedIndex = index;
						updateSelection();
					}
				}
			}
		}
	}

	/**
	 * Updates selection state of child views based on current scroll position
	 */
	private void updateSelection() {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i) {
			GridKeyView keyView = (GridKeyView) getChildAt(i);
			// Child i shows adapter position getFirstPosition() + i; e.g. first position 5 and
			// selectedIndex 7 highlight child 2.
			if (getFirstPosition() + i == selectedIndex) {
				keyView.setHighlighted(true);
			} else {
				keyView.setHighlighted(false);
			}
		}
	}

	/**
	 * Finds index of item matching the given code
	 */
	final int findIndexByCode(int code) {
		// Requires a non-null dataList. Returns the first match, and 0 when nothing matches, so
		// the first item becomes selected.
		int idx = 0;
		for (int i = 0, dListSize = dataList.size(); i < dListSize; ++i) {
			if (dataList.get(i) != null) {
				if (dataList.get(i).getCode() == code) {
					idx = i;
					break;
				}
			}
		}
		return idx;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		resetList();
		// Cleared so the next type-8 change requests a fresh list.
		dataList = null;
	}

	@Override
	public void layout() {
		super.layout();
		// Keeps the selected item scrolled into view after every layout.
		scrollToPosition(selectedIndex);
	}

}
