package br.gov.tordetra.pgfn.devedores.repository.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry point that delegates to {@link Glide} and returns {@link GlideRequests}
 * instead of the plain request managers.
 */
public final class GlideApp {
  /**
   * Static access only.
   */
  private GlideApp() { }

  /**
   * Gets the directory where full-sized images are cached in Glide's default configuration.
   *
   * @see #getPhotoCacheDir(Context, String)
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    // May return null, as annotated, when no cache directory is available.
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * Gets the directory where full-sized images are cached, using the given subdirectory name.
   *
   * @param context Any context.
   * @param cacheName The name of the subdirectory in which to store the cache.
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /**
   * Returns the Glide singleton.
   */
  @NonNull
  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  /**
   * Replaces the Glide singleton with the given instance.
   *
   * @deprecated Do not use except in tests.
   */
  @Deprecated
  @SuppressLint("VisibleForTests")
  public static void init(@NonNull Glide imageLoader) {
    Glide.init(imageLoader);
  }

  /**
   * Initializes the Glide singleton with the given builder.
   */
  @SuppressLint("VisibleForTests")
  public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /**
   * Tears down the Glide singleton.
   */
  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    // Drops the singleton. The next get or with call builds a new one.
    Glide.tearDown();
  }

  /**
   * Returns the request manager for the given context.
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast holds only if Glide hands out GlideRequests managers; any other manager type throws
    // ClassCastException here. The same applies to every with overload below.
    return (GlideRequests) Glide.with(context);
  }

  /**
   * Returns the request manager for the given activity.
   */
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * Returns the request manager for the given activity.
   */
  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * Returns the request manager for the given fragment.
   */
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * Returns the request manager for the given fragment.
   */
  @SuppressWarnings("deprecation")
  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull android.app.Fragment fragment) {
    // Deprecated along with platform fragments. Callers with an androidx Fragment resolve to the
    // overload above.
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * Returns the request manager for the given view.
   */
  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }
}
