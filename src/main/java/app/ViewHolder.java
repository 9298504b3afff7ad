/*
 * Caches the row's text view so ClipBoardAdapter can rebind recycled rows.
 */
package app;

import android.widget.TextView;

class ViewHolder {
    
    public TextView contentView;

    final ClipBoardAdapter adapter;

    ViewHolder(ClipBoardAdapter a) {
        adapter = a;
    }
}
