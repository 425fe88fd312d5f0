package br.gov.tordetra.pgfn.devedores.repository.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.c.m;
import com.bumptech.glide.c_2;
import com.bumptech.glide.h;
import com.bumptech.glide.load.resource.d.c;
import com.bumptech.glide.request.f;
import com.bumptech.glide.request.g;

import java.io.File;
import java.net.URL;

/**
 * A {@link h} that returns {@link GlideRequest} instances and applies {@link GlideOptions}.
 */
public class GlideRequests extends h {

    /**
     * Each Object-returning load overload delegates to its numbered variant, which returns the
     * result as GlideRequest<Drawable>.
     */
    @Override
    public Object load(Bitmap bitmap) {
        return load_2(bitmap);
    }

    @Override
    public Object load(Drawable drawable) {
        return load_3(drawable);
    }

    @Override
    public Object load(Uri uri) {
        return load_5(uri);
    }

    @Override
    public Object load(File file) {
        return load_6(file);
    }

    @Override
    public Object load(Integer resourceId) {
        return load_7(resourceId);
    }

    @Override
    public Object load(Object model) {
        return load_10(model);
    }

    @Override
    public Object load(String string) {
        return load_4(string);
    }

    /**
     * Deprecated to match load_8, the variant it delegates to.
     */
    @Override
    @Deprecated
    public Object load(URL url) {
        return load_8(url);
    }

    @Override
    public Object load(byte[] bytes) {
        return load_9(bytes);
    }

    public GlideRequests(
        c_2 glide, com.bumptech.glide.c.h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
        @NonNull Class<ResourceType> resourceClass) {
        // The GlideRequest casts below hold only if the superclass creates its requests through
        // this method.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(@NonNull g requestOptions) {
        // The cast assumes the superclass returns this same instance. synchronized is kept on both
        // option setters.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(@NonNull g requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(f<Object> listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public GlideRequest<c> asGif() {
        return (GlideRequest<c>) super.asGif();
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load_2(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load_2(bitmap);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load_3(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load_3(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load_4(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load_4(string);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load_5(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load_5(uri);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load_6(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load_6(file);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load_7(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load_7(resourceId);
    }

    @Override
    @CheckResult
    @Deprecated
    public GlideRequest<Drawable> load_8(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load_8(url);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load_9(@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>) super.load_9(bytes);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load_10(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load_10(model);
    }

    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull g toSet) {
        // Stored options are always GlideOptions. A plain g is applied onto a new GlideOptions, so
        // the stored options keep the subtype.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
