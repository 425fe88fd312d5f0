/*
 * A list that is its own response payload: retrieveData returns this same ArrayList, not a copy.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers;

import java.util.ArrayList;
import java.util.List;

public final class ListApiResponse<T> extends ArrayList<T> implements DataResponse<List<? extends T>> {
    @Override
    public List<T> retrieveData() {
        return this;
    }
}
