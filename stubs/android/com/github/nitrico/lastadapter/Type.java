// Stand-in for LastAdapter (nitrico): a row type with its click action.
package com.github.nitrico.lastadapter;

import androidx.databinding.ViewDataBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class Type<B extends ViewDataBinding> extends AbsType<B> {
    public Type(int layout) {
        super(layout);
    }

    public Type<B> onClick(Function1<? super Holder<B>, Unit> action) {
        onClick = action;
        return this;
    }
}
