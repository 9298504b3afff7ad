package app;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.iflytek.inputmethod.common.view.widget.HorizontalListGrid;
import com.iflytek.inputmethod.common.view.widget.extend.MeasureUtils;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;

import java.util.List;

/**
 * Grid view for displaying input suggestions in a horizontal list format.
 * <p>
 * The column span follows the number of suggestions.
 * </p>
 */
public class SuggestionGrid extends HorizontalListGrid<SuggestionAdapter> {

    private int topOffset;
    float scale;

    /**
     * Static entry point to the private layoutItem.
     */
    static void layoutItem(SuggestionGrid grid, GridKeyView keyView) {
        grid.layoutItem(keyView);
    }

    /**
     * Sets the suggestion items to be displayed in the grid.
     * <p>
     * Updates the adapter with new suggestions and adjusts the column span
     * to match the number of suggestions.
     * </p>
     * 
     * @param items list of suggestions to display
     */
    public void setSuggestions(List<SuggestionItem> items) {
        ((SuggestionAdapter) getAdapter()).setItems(items);
        // A null or empty list keeps the previous column span.
        if (items != null && items.size() > 0) {
            setColumnSpan(items.size());
        }
    }

    /**
     * Positions the key's foreground drawable centered inside the middle third of the key,
     * starting below the top offset.
     * 
     * @param keyView the key view to layout
     */
    private void layoutItem(GridKeyView keyView) {
        // Example: a key 90 x 60 at left 10, top 0, with topOffset 4, gets the rectangle x 40 to
        // 70, y 4 to 40. The drawable is centered there without scaling.
        int horizontalPadding = keyView.getWidth() / 3;
        int verticalPadding = keyView.getHeight() / 3;
        int centerX = keyView.getLeft() + horizontalPadding;
        
        Pair paddingDrawable = keyView.getForeground(0);
        mTmpInvalRect.set(centerX, keyView.getTop() + this.topOffset, horizontalPadding + centerX,
                keyView.getTop() + verticalPadding * 2);
        MeasureUtils.measurePosition((Rect) paddingDrawable.first, (Drawable) paddingDrawable.second, ImageView.ScaleType.CENTER, mTmpInvalRect);
    }

    @Override
    public void scaleDrawable(float scaleX, float scaleY) {
        super.scaleDrawable(scaleX, scaleY);
        // Only the horizontal factor is kept.
        scale = scaleX;
    }

    protected SuggestionGrid() {
        super(null);
    }

}
