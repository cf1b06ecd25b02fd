// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A FrameLayout holding a RecyclerView that shows the header adapters' rows, then the indexed
 * adapter's items grouped by the first letter of their pinyin (A to Z, then "#" for the rest),
 * each group under a title row. Rows are clickable and call the adapters' listeners. There is no
 * side index bar, so no overlay and no sticky title.
 */
public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private static final String OTHER_INDEX = "#";
    private static Object sTransliterator;

    private final RecyclerView mRecyclerView;
    private final List<IndexableHeaderAdapter> mHeaderAdapters = new ArrayList<>();
    private final List<Row> mRows = new ArrayList<>();
    private final RowAdapter mRowAdapter = new RowAdapter();
    private IndexableAdapter mAdapter;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setAdapter(mRowAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        adapter.mLayout = this;
        mAdapter = adapter;
        refresh();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter adapter) {
        mHeaderAdapters.add(adapter);
        refresh();
    }

    /** No index bar here, so there is no overlay to place. */
    public void setOverlayStyle_Center() {
    }

    /** Title rows scroll with the list here. */
    public void setStickyEnable(boolean enable) {
    }

    /** One order here: by letter, and within a letter as in the list given to setDatas. */
    public void setCompareMode(int mode) {
    }

    /** Builds the rows again from the header adapters and the indexed adapter's items. */
    void refresh() {
        mRows.clear();
        for (IndexableHeaderAdapter header : mHeaderAdapters) {
            if (header.getIndexTitle() != null && mAdapter != null) {
                mRows.add(new Row(TYPE_TITLE, null, header.getIndexTitle(), -1, null));
            }
            List datas = header.getDatas();
            for (int i = 0; i < datas.size(); i++) {
                mRows.add(new Row(header.getItemViewType(), header, null, i, datas.get(i)));
            }
        }
        if (mAdapter != null) {
            Map<String, List<Integer>> groups = new TreeMap<>();
            List datas = mAdapter.getDatas();
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity entity = (IndexableEntity) datas.get(i);
                String pinyin = toPinyin(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(pinyin);
                String letter = pinyin.isEmpty() ? OTHER_INDEX : pinyin.substring(0, 1).toUpperCase();
                if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                    // After "Z" in the TreeMap
                    letter = "\uffff" + OTHER_INDEX;
                }
                if (!groups.containsKey(letter)) {
                    groups.put(letter, new ArrayList<Integer>());
                }
                groups.get(letter).add(i);
            }
            for (Map.Entry<String, List<Integer>> group : groups.entrySet()) {
                String title = group.getKey().endsWith(OTHER_INDEX) ? OTHER_INDEX : group.getKey();
                mRows.add(new Row(TYPE_TITLE, null, title, -1, null));
                for (int i : group.getValue()) {
                    mRows.add(new Row(TYPE_CONTENT, null, null, i, datas.get(i)));
                }
            }
        }
        mRowAdapter.notifyDataSetChanged();
    }

    /** Pinyin of Chinese characters through ICU (API 29+); other text, and older systems, as given. */
    private static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        String result = text;
        // Below API 29 Chinese text is not turned into pinyin, so such items fall under "#" in
        // this stub, unlike the library, which converts it to pinyin on any API level.
        if (Build.VERSION.SDK_INT >= 29) {
            if (sTransliterator == null) {
                sTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            result = ((android.icu.text.Transliterator) sTransliterator).transliterate(text);
        }
        return result.trim();
    }

    private static class Row {
        final int type;
        final IndexableHeaderAdapter header;
        final String title;
        final int originalPosition;
        final Object item;

        Row(int type, IndexableHeaderAdapter header, String title, int originalPosition, Object item) {
            this.type = type;
            this.header = header;
            this.title = title;
            this.originalPosition = originalPosition;
            this.item = item;
        }
    }

    @SuppressWarnings("unchecked")
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter header : mHeaderAdapters) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no adapter for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = mRows.get(position);
            if (row.type == TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
                holder.itemView.setOnClickListener(null);
            } else if (row.type == TYPE_CONTENT) {
                mAdapter.onBindContentViewHolder(holder, (IndexableEntity) row.item);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndexableAdapter.OnItemContentClickListener listener = mAdapter.getOnItemContentClickListener();
                        if (listener != null) {
                            listener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), row.item);
                        }
                    }
                });
            } else {
                row.header.onBindContentViewHolder(holder, row.item);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndexableHeaderAdapter.OnItemHeaderClickListener listener = row.header.getOnItemHeaderClickListener();
                        if (listener != null) {
                            listener.onItemClick(v, holder.getAdapterPosition(), row.item);
                        }
                    }
                });
            }
        }
    }
}
