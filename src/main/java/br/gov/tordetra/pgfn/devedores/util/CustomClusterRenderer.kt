/*
 * Draws the map markers for clustered UserItem points. Single items get an orange default pin
 * titled with the item's title. Clusters get a circular text icon built by one shared
 * IconGenerator. Because the cluster threshold is one, any non-empty cluster is drawn as such an
 * icon, not as separate pins.
 */
package br.gov.tordetra.pgfn.devedores.util

import android.content.Context
import androidx.core.content.ContextCompat
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.UserItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

class CustomClusterRenderer(private val mContext: Context, map: GoogleMap, clusterManager: ClusterManager<UserItem>) : DefaultClusterRenderer<UserItem>(mContext, map, clusterManager) {
    /**
     * This one generator is reused for every cluster icon, so its background and text style are
     * set again on each render.
     */
    private val mClusterIconGenerator: IconGenerator = IconGenerator(mContext.applicationContext)

    override fun onBeforeClusterItemRendered(item: UserItem?, markerOptions: MarkerOptions?) {
        val markerDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)
        // Both arguments are force-unwrapped, so a null item or null options object throws
        // NullPointerException.
        markerOptions!!.icon(markerDescriptor)
        markerOptions.title(item!!.getTitle())

    }

    override fun onClusterRendered(cluster: Cluster<UserItem>, marker: Marker) {
        super.onClusterRendered(cluster, marker)

    }

    /**
     *
     * Sets a minimum number of markers that will be required before the markers will
     * be clustered
     *
     * @param cluster Cluster of markers
     * @return true if cluster size >= 1, false otherwise
     */
    override fun shouldRenderAsCluster(cluster: Cluster<UserItem>): Boolean {
        // This holds for any non-empty cluster, so even a lone item is shown with the cluster
        // icon.
        return (cluster.size >= 1)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<UserItem>, markerOptions: MarkerOptions) {
        mClusterIconGenerator.setBackground(ContextCompat.getDrawable(mContext, R.drawable.background_circle));
        // The cluster icon shows the snippet of the last item in the cluster
        var title: String? = null
        for (item in cluster.items) {
            title = item.getSnippet()
        }
        mClusterIconGenerator.setTextAppearance(R.style.AppTheme_WhiteTextAppearance);
        // makeIcon draws the chosen snippet over the circle background in the white text style set
        // above, and the bitmap becomes the marker icon.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon(title)))
    }


}
