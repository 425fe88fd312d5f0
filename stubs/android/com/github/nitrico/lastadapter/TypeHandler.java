// Stand-in for LastAdapter (nitrico): picks the row type of each item.
package com.github.nitrico.lastadapter;

public interface TypeHandler {
    AbsType<?> getItemType(Object item, int position);
}
