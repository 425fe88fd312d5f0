// Stand-in for android-maps-utils: the cluster manager of a map (only constructed, as a renderer's owner).
package com.google.maps.android.clustering;

import android.content.Context;
import com.google.android.gms.maps.GoogleMap;

public class ClusterManager<T extends ClusterItem> {
    public ClusterManager(Context context, GoogleMap map) {
    }
}
