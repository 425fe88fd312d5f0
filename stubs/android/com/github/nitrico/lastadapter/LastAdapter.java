// Stand-in for LastAdapter (nitrico): binds each item to its type's data-binding layout and follows an ObservableList.
package com.github.nitrico.lastadapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class LastAdapter extends RecyclerView.Adapter<Holder<ViewDataBinding>> {
    private final List<?> list;
    private final int variable;
    private TypeHandler handler;
    private final SparseArray<AbsType<?>> types = new SparseArray<>();
    private final ObservableList.OnListChangedCallback callback = new ObservableList.OnListChangedCallback() {
        @Override
        public void onChanged(ObservableList sender) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int start, int count) {
            notifyItemRangeChanged(start, count);
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int start, int count) {
            notifyItemRangeInserted(start, count);
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int from, int to, int count) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int start, int count) {
            notifyItemRangeRemoved(start, count);
        }
    };

    public LastAdapter(List<?> list, int variable) {
        this.list = list;
        this.variable = variable;
    }

    public LastAdapter handler(TypeHandler handler) {
        this.handler = handler;
        return this;
    }

    public LastAdapter into(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the handler picks a type in this stub. The library also looks up types registered
        // with map() by item class, which this stub lacks, so with no handler every position
        // throws.
        AbsType<?> type = handler == null ? null : handler.getItemType(list.get(position), position);
        if (type == null) throw new RuntimeException("Invalid object at position " + position + ": " + list.get(position).getClass());
        types.put(type.getLayout(), type);
        return type.getLayout();
    }

    @Override
    public Holder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder<ViewDataBinding> holder = new Holder<>(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false));
        AbsType<ViewDataBinding> type = (AbsType<ViewDataBinding>) types.get(viewType);
        if (type.onClick != null) holder.itemView.setOnClickListener(v -> type.onClick.invoke(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder<ViewDataBinding> holder, int position) {
        holder.getBinding().setVariable(variable, list.get(position));
        holder.getBinding().executePendingBindings();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (list instanceof ObservableList) ((ObservableList) list).addOnListChangedCallback(callback);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (list instanceof ObservableList) ((ObservableList) list).removeOnListChangedCallback(callback);
    }
}
