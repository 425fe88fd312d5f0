/*
 * Holds map, menu and location-update state plus a cached Devedor collection as mutable LiveData,
 * so screens that share this view model read and observe the same values. Each getter returns the
 * MutableLiveData itself, so any holder can set new values and every observer sees them. No field
 * gets a starting value, so each holds null until it is first set.
 */
package br.gov.tordetra.pgfn.devedores.ui.viewmodel;

import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import br.gov.tordetra.pgfn.devedores.entity.Devedor;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.Collection;

public final class SharedViewModel extends BaseViewModel {
    /**
     * Coordinates are kept as strings, so readers must parse them before doing arithmetic.
     */
    private final MutableLiveData<String> latitude = new MutableLiveData();

    private final MutableLiveData<String> longitude = new MutableLiveData();

    private final MutableLiveData<Float> maxZoom = new MutableLiveData();

    private final MutableLiveData<Float> minZoom = new MutableLiveData();

    private final MutableLiveData<CameraPosition> position = new MutableLiveData<>();

    private final MutableLiveData<Float> currentZoom = new MutableLiveData();

    /**
     * A Menu set here stays referenced by this view model until a new value replaces it.
     */
    private final MutableLiveData<Menu> mOptionsMenu = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mRequestingLocationUpdates = new MutableLiveData<>();

    private final MutableLiveData<Collection<Devedor>> cacheTopList = new MutableLiveData<>();

    @NonNull
    public final MutableLiveData<String> getLatitude() {
        return this.latitude;
    }

    @NonNull
    public final MutableLiveData<String> getLongitude() {
        return this.longitude;
    }

    @NonNull
    public final MutableLiveData<Float> getMaxZoom() {
        return this.maxZoom;
    }

    @NonNull
    public final MutableLiveData<Float> getMinZoom() {
        return this.minZoom;
    }

    @NonNull
    public final MutableLiveData<CameraPosition> getPosition() {
        return this.position;
    }

    @NonNull
    public final MutableLiveData<Float> getCurrentZoom() {
        return this.currentZoom;
    }

    @NonNull
    public final MutableLiveData<Menu> getMOptionsMenu() {
        return this.mOptionsMenu;
    }

    @NonNull
    public final MutableLiveData<Boolean> getMRequestingLocationUpdates() {
        return this.mRequestingLocationUpdates;
    }

    @NonNull
    public final MutableLiveData<Collection<Devedor>> getCacheTopList() {
        return this.cacheTopList;
    }
}
