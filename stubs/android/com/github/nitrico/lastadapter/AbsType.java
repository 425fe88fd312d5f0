// Stand-in for LastAdapter (nitrico): a row type, its data-binding layout and click action.
package com.github.nitrico.lastadapter;

import androidx.databinding.ViewDataBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class AbsType<B extends ViewDataBinding> {
    private final int layout;
    Function1<? super Holder<B>, Unit> onClick;

    public AbsType(int layout) {
        this.layout = layout;
    }

    public int getLayout() {
        return layout;
    }
}
