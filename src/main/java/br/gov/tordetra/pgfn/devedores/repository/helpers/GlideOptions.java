/*
 * Glide request options whose apply override returns GlideOptions rather than the base type, so
 * merged options keep chaining without casts at call sites.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} of the app's {@link GlideRequests}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    @NonNull
    @Override
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }
}
