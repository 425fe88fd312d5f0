/*
 * Displays a list of Banner entries in a RecyclerView, one row per entry. Each row is inflated
 * from the fragment_home layout, and the holder's bind step receives the Banner at that position.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.recyclerview.widget.RecyclerView

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.Banner

class BannerAdapter(
    private val banner: List<Banner>,
    private val context: Context,
    private var onItemClick: AdapterView.OnItemClickListener
) : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself,
        // while passing parent still gives the row its layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_home, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(banner[position])
    }

    override fun getItemCount(): Int = banner.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(banner: Banner) {

        }
    }
}
