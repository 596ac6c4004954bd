/*
 * Supplies a column span for each position to a GridLayoutManager by asking the RecyclerView's
 * current adapter for the item's view type. Matching view types get the span given to the
 * constructor and all other types get one column; mode selects which view types match.
 */
package app.booking.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final int mode;
    public final RecyclerView recyclerView;
    /**
     * Column count returned for full-width items.
     */
    public final int span;

    public ItemSpanLookup(RecyclerView recyclerView, int span, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.span = span;
    }

    // Items of the listed view types take the whole span, all others a single column.
    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int position) {
        int intValue;
        int mode = this.mode;
        int span = this.span;
        RecyclerView recyclerView = this.recyclerView;
        Integer num = null;
        switch (mode) {
            case 0:
                // In mode 0 only view type 109 is full width. With no adapter the type is taken as
                // 0, so the item gets one column.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    intValue = adapter.getItemViewType(position);
                } else {
                    intValue = 0;
                }
                Integer valueOf = Integer.valueOf(intValue);
                if (valueOf == null || valueOf.intValue() != 109) {
                    span = 1;
                }
                return span;
            default:
                // Any other mode also widens type 101. With no adapter, num stays null and the
                // item gets one column.
                RecyclerView.Adapter adapter2 = recyclerView.getAdapter();
                if (adapter2 != null) {
                    num = Integer.valueOf(adapter2.getItemViewType(position));
                }
                return (num != null && num.intValue() == 109) || (num != null && num.intValue() == 101) ? span : 1;
        }
    }
}
