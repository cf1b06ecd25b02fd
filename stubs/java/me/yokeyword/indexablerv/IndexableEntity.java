// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv), which no registry here serves.
// Only the members the app calls; written from the callers, not from the library.
package me.yokeyword.indexablerv;

/**
 * An item of an indexed list: IndexableLayout groups items by the first letter of the pinyin of
 * getFieldIndexBy() and hands that pinyin back through setFieldPinyinIndexBy.
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
