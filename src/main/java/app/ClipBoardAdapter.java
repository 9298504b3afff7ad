/*
 * Feeds a list view from a ClipBoardDataSource: the row count and each row's text come straight
 * from the source. Rows are inflated from one layout and recycled through a ViewHolder stored as
 * the row's tag.
 */
package app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ClipBoardAdapter extends BaseAdapter {

    private Context context;
    private ClipBoardDataSource dataSource;

    public ClipBoardAdapter(Context context, ClipBoardDataSource dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        return dataSource.getCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its text view looked up once. Recycled rows reuse the holder
        // from their tag, so binding only calls setText.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(LayoutRes.clipboard_list_child_item, null);
            holder.contentView = (TextView) convertView.findViewById(IdRes.clipboard_list_child_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contentView.setText(dataSource.getText(position));
        return convertView;
    }

}
