/*
 * Exposes one shared instance through INSTANCE and defines no other members.
 */
package br.gov.tordetra.pgfn.devedores.util;

import org.jetbrains.annotations.NotNull;

public final class CnaeUtil {

    @NotNull
    public static final CnaeUtil INSTANCE = new CnaeUtil();

    private CnaeUtil() {
    }

}
