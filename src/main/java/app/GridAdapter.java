/*
 * Supplies one text key per ResultItem to a SelectableListGrid, reusing GridKeyView instances and
 * taking padding, background and text style from the owning grid. setItems replaces the list and
 * triggers a data-set change. The grid then asks getCount and getGrid for each position, sizes
 * keys with measureChild and places them with layoutChild. The key at the grid's selectedIndex is
 * highlighted.
 */
package app;

import android.graphics.Rect;

import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorTextDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawable;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.common.view.widget.interfaces.BaseAdapter;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

	private ArrayList<ResultItem> items;
	final SelectableListGrid grid;

	protected GridAdapter(SelectableListGrid grid) {
		this.grid = grid;
	}

	public void setItems(ArrayList<ResultItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public void measureChild(int index, Grid grid, int rowWidth, int listWidth) {
		GridKeyView keyView = (GridKeyView) grid;
		// Width is the text's intrinsic width plus left and right padding, e.g. 40 + 8 + 8 = 56;
		// the height is passed as 0.
		keyView.setMeasuredDimens(
				((AbsDrawable) keyView.getForeground(0).second).getIntrinsicWidth() + this.grid.mChildPadding.left
						+ this.grid.mChildPadding.right,
				0);
	}

	@Override
	public void layoutChild(int index, Grid grid, int l, int t, int r, int b) {
		GridKeyView keyView = (GridKeyView) grid;
		keyView.setBounds(l, t, r, b);
		((Rect) keyView.getForeground(0).first).set(l + this.grid.mChildPadding.left, t + this.grid.mChildPadding.top,
				r - this.grid.mChildPadding.right, b - this.grid.mChildPadding.bottom);
	}

	@Override
	public int getCount() {
		// A null list, before any setItems call, yields zero children.
		return items == null ? 0 : items.size();
	}

	@Override
	public Grid getGrid(int index, Grid grid, GridGroup parent) {
		GridKeyView keyView = null;
		if (grid != null) {
			keyView = (GridKeyView) grid;
		} else {
			// With no recycled view, builds a key whose only foreground, at index 0, is a
			// multi-color text drawable merged from the grid's key style; the casts below rely on
			// that slot.
			keyView = new GridKeyView(this.grid.mContext);
			keyView.setBackground(this.grid.mKeyBackground);
			MultiColorTextDrawable mctd = new MultiColorTextDrawable();
			mctd.merge(this.grid.mKeyForeground, true);
			keyView.addForeground(new Pair<Rect, AbsDrawable>(new Rect(), mctd));
			keyView.setActionEvent(0, new ActionEvent());
		}

		TextDrawable drawable = (TextDrawable) keyView.getForeground(0).second;
		drawable.setTextSize(this.grid.mKeyForeground.getScaleTextSize());
		drawable.setText(this.items.get(index).getText());
		// Highlighting is set on every binding so a recycled key does not keep an earlier
		// highlight.
		if (index == this.grid.selectedIndex) {
			keyView.setHighlighted(true);
		} else {
			keyView.setHighlighted(false);
		}
		ActionEvent event = keyView.getActionEvent(0);
		if (event == null) {
			event = new ActionEvent();
		}
		// The key's action event is rewritten on each binding so a recycled key reports this
		// item's text and code.
		event.setType(3);
		event.setCode(-1229);
		event.setText(this.items.get(index).getText());
		event.setValue(this.items.get(index).getCode());

		return keyView;
	}

}
