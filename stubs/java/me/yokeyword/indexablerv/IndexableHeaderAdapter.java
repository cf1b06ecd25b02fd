// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows shown above the indexed content: a title row with indexTitle (none when it is null), then one
 * content row per item. getItemViewType() is the RecyclerView view type of those content rows.
 */
public abstract class IndexableHeaderAdapter<T> {
    private final String mIndexTitle;
    private final List<T> mDatas;
    private OnItemHeaderClickListener<T> mHeaderClickListener;

    /** index is the rows' letter in an index bar; this stand-in has no index bar, so it is not used. */
    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        mIndexTitle = indexTitle;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setOnItemHeaderClickListener(OnItemHeaderClickListener<T> listener) {
        mHeaderClickListener = listener;
    }

    OnItemHeaderClickListener<T> getOnItemHeaderClickListener() {
        return mHeaderClickListener;
    }

    String getIndexTitle() {
        return mIndexTitle;
    }

    List<T> getDatas() {
        return mDatas;
    }

    public interface OnItemHeaderClickListener<T> {
        /** @param currentPosition the row's position in the shown list */
        void onItemClick(View v, int currentPosition, T entity);
    }
}
