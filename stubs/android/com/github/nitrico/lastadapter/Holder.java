// Stand-in for LastAdapter (nitrico): the view holder of a bound row.
package com.github.nitrico.lastadapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class Holder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private final B binding;

    public Holder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public B getBinding() {
        return binding;
    }
}
