/*
 * Carries a list of Devedor entries and a title. As its own DataResponse payload, retrieveData
 * hands back this same object, so callers read devedores and title from it. Both fields stay null
 * until they are set.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers;

import br.gov.tordetra.pgfn.devedores.entity.Devedor;

import java.util.List;

public final class ResponseApi implements DataResponse<ResponseApi> {
    private List<Devedor> devedores;

    public final List<Devedor> getDevedores() {
        return this.devedores;
    }

    public final void setDevedores(List<Devedor> devedores) {
        this.devedores = devedores;
    }

    private String title;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public ResponseApi retrieveData() {
        return this;
    }
}
