/*
 * Abstract base for displayable models that supply an integer id and a display name, with toString
 * printing both.
 */
package br.gov.tordetra.pgfn.devedores.entity;

public abstract class ModelDisplay {

    @Override
    public String toString() {
        return "ModelDisplay(" +
                "id=" + getId() +
                ", displayName='" + getDisplayName() + '\'' +
                ')';
    }

    public abstract String getDisplayName();
    public abstract int getId();
}
