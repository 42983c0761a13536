package com.yqritc.recyclerviewmultipleviewtypesadapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the RecyclerView multiple-view-types adapter library's EnumListBindAdapter (not
 * served by any registry): the rows are those of the registered binders, block after block in
 * registration order. Each registration is its own view type, so one binder instance registered
 * several times shows its rows once per registration.
 */
public class EnumListBindAdapter extends DataBindAdapter {

    private final List<DataBinder> binders = new ArrayList<>();
    /**
     * Row count of each registration as the RecyclerView last heard it.
     */
    private final List<Integer> notifiedCounts = new ArrayList<>();

    public void addAllBinder(DataBinder... dataBinders) {
        addAllBinder(Arrays.asList(dataBinders));
    }

    public void addAllBinder(List<DataBinder> dataBinders) {
        binders.addAll(dataBinders);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        notifiedCounts.clear();
        for (DataBinder binder : binders) {
            notifiedCounts.add(binder.getItemCount());
            count += binder.getItemCount();
        }
        return count;
    }

    /**
     * Each registration of the binder reports its rows as changed, inserted or removed.
     */
    @Override
    protected void notifyBinderDataSetChanged(DataBinder binder) {
        if (notifiedCounts.size() != binders.size()) {
            notifyDataSetChanged();
            return;
        }
        int start = 0;
        for (int index = 0; index < binders.size(); index++) {
            int oldCount = notifiedCounts.get(index);
            if (binders.get(index) == binder) {
                int newCount = binder.getItemCount();
                notifyItemRangeChanged(start, Math.min(oldCount, newCount));
                if (newCount > oldCount) {
                    notifyItemRangeInserted(start + oldCount, newCount - oldCount);
                } else if (oldCount > newCount) {
                    notifyItemRangeRemoved(start + newCount, oldCount - newCount);
                }
                notifiedCounts.set(index, newCount);
                oldCount = newCount;
            }
            start += oldCount;
        }
    }

    /**
     * The view type of a row is the index of the registration that holds it.
     */
    @Override
    public int getItemViewType(int position) {
        int remaining = position;
        for (int index = 0; index < binders.size(); index++) {
            int count = binders.get(index).getItemCount();
            if (remaining < count) {
                return index;
            }
            remaining -= count;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }

    @Override
    protected DataBinder getDataBinder(int viewType) {
        return binders.get(viewType);
    }

    @Override
    protected int getBinderPosition(int position) {
        int remaining = position;
        for (DataBinder binder : binders) {
            int count = binder.getItemCount();
            if (remaining < count) {
                return remaining;
            }
            remaining -= count;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }
}
