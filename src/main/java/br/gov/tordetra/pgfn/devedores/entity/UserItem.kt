/*
 * Map marker item for the maps clustering library, which reads its position, title and snippet
 * through the ClusterItem getters.
 */
package br.gov.tordetra.pgfn.devedores.entity

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

class UserItem(latitude: Double, longitude: Double, title: String, snippet: String): ClusterItem {

    /**
     * Built once from the given coordinates; nothing here reassigns it, so the marker stays put.
     */
    private var mPosition: LatLng = LatLng(latitude, longitude)
    private var mTitle: String = title
    private var mSnippet: String = snippet

    override fun getSnippet(): String {
        return mSnippet
    }

    override fun getTitle(): String {
        return mTitle
    }

    override fun getPosition(): LatLng {
        return mPosition
    }

}
