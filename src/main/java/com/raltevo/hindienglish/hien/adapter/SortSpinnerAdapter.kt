/*
 * Supplies spinner rows for SearchQuery sort options, each showing the option's text beside an
 * arrow. The closed spinner and its dropdown share one row builder. It inflates a row only when
 * none is recycled and stores a holder in the view's tag so later binds skip the view lookups. The
 * arrow is tinted once at inflation, while its text and direction are set on every bind.
 */
package com.raltevo.hindienglish.hien.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.raltevo.hindienglish.hien.R
import com.raltevo.hindienglish.hien.model.SearchQuery

class SortSpinnerAdapter(
    context: Context,
    private val items: List<SearchQuery>
) : ArrayAdapter<SearchQuery?>(context, R.layout.sort_spinner_item, items) {
    /**
     * Dropdown rows use the same layout and binding as the selected row in the closed spinner.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        createOrBindView(position, convertView, parent)


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        createOrBindView(position, convertView, parent)

    private fun createOrBindView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: SpinnerViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.sort_spinner_item, parent, false)
            holder = SpinnerViewHolder()
            holder.label = view.findViewById(R.id.tvSpinnerText)
            holder.arrow = view.findViewById(R.id.ivSpinnerImage)

            holder.arrow.setColorFilter(
                ContextCompat.getColor(context, R.color.text_gray_dark),
                PorterDuff.Mode.SRC_ATOP
            )

            // A recycled convertView must carry this holder, because the else branch casts its tag
            // without a check.
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as SpinnerViewHolder
        }

        val item = items[position]
        holder.label.text = item.text
        // Descending orders point the arrow one way (90°) and ascending ones the opposite way
        // (-90°). The rotation is reset on every bind because recycled views keep the previous
        // item's value.
        holder.arrow.rotation = if (item.isDescending) 90f else -90f

        return view
    }

    /**
     * Fields are lateinit because they are filled right after construction, before the holder is
     * stored in a tag.
     */
    internal class SpinnerViewHolder {
        lateinit var label: TextView
        lateinit var arrow: ImageView
    }
}
