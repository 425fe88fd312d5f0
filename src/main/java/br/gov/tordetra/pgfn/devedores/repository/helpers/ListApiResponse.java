package br.gov.tordetra.pgfn.devedores.repository.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is its own payload: retrieveData returns this instance, not a copy.
 */
public final class ListApiResponse<T> extends ArrayList<T> implements DataResponse<List<? extends T>> {
    public int getSize() {
        return super.size();
    }

    @Override
    public final T remove(int index) {
        // Goes through removeAt, which calls ArrayList.remove directly, so this override never
        // recurses.
        return (T) removeAt(index);
    }

    public Object removeAt(int index) {
        return super.remove(index);
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public List<T> retrieveData() {
        return this;
    }
}
