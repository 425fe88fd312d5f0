/*
 * Delegates Glide's setup to a single OkHttpGlideModule made in the constructor: builder options,
 * component registration and the manifest-parsing choice all come from it. No module classes are
 * excluded, and request managers come from GlideRequests' constructor.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import br.gov.tordetra.pgfn.devedores.repository.helpers.GlideRequests;
import br.gov.tordetra.pgfn.devedores.repository.helpers.OkHttpGlideModule;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates: hands Glide the app's module and {@link GlideRequests}.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final OkHttpGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new OkHttpGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The constructor reference fits the factory's single method, so each RequestManager Glide
    // builds is a GlideRequests.
    return GlideRequests::new;
  }
}
