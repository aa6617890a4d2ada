/*
 * Lists saved translation pairs in a RecyclerView and supports multi-select deletion through a
 * contextual action mode. Outside selection mode, a tap reopens the pair in MainActivity. A long
 * press starts the mode and selects the row, and further taps then toggle rows. Selected adapter
 * positions in selectedPositions drive both the activated look and which items the delete action
 * removes, from the list and from the history or favorites store per isHistory.
 */
package com.raltevo.hindienglish.hien.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseBooleanArray
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.raltevo.hindienglish.hien.R
import com.raltevo.hindienglish.hien.activities.HistoryActivity
import com.raltevo.hindienglish.hien.activities.MainActivity
import com.raltevo.hindienglish.hien.model.HistoryItem
import com.raltevo.hindienglish.hien.utility.DatabaseManager
import com.raltevo.hindienglish.hien.utility.LanguageUtils

import java.util.Locale

/**
 * context must be an Activity for taps and long presses, and a HistoryActivity for deletion,
 * because those paths cast it.
 */
class EntryAdapter(
    private val entries: MutableList<HistoryItem>,
    private val context: Context,
    private val isHistory: Boolean
) : RecyclerView.Adapter<EntryAdapter.EntryViewHolder>(), ActionMode.Callback {
    /**
     * Holds only selected positions, as keys with value true; an unselected position is absent
     * rather than stored as false.
     */
    private val selectedPositions: SparseBooleanArray = SparseBooleanArray()
    private var actionMode: ActionMode? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
        return EntryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.entry_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        val item = entries[position]

        holder.primaryText.text = item.source.text
        holder.secondaryText.text = item.target.text

        holder.itemView.isActivated = selectedPositions.get(position, false)

        holder.itemView.setOnClickListener {
            if (actionMode != null) {
                toggleSelection(position)
            } else {
                val intent = Intent(context, MainActivity::class.java)
                // Clears activities above an existing MainActivity so the pair opens there, and
                // the host activity is then finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("text1", item.source.text)
                intent.putExtra("lang1", item.source.lang)
                intent.putExtra("text2", item.target.text)
                intent.putExtra("lang2", item.target.lang)
                context.startActivity(intent)
                (context as Activity).finish()
            }
        }

        holder.itemView.setOnLongClickListener {
            if (actionMode == null) {
                // actionMode is assigned before toggleSelection runs, which needs it non-null to
                // set the title.
                actionMode = (context as Activity).startActionMode(this)
                toggleSelection(position)
            }
            true
        }
    }

    override fun getItemCount(): Int = entries.size

    inner class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val primaryText: TextView = view.findViewById(R.id.tvText1)
        val secondaryText: TextView = view.findViewById(R.id.tvText2)
    }

    private fun toggleSelection(position: Int) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position)
        } else {
            selectedPositions.put(position, true)
        }
        notifyItemChanged(position)

        // With two rows selected, the title becomes 2 followed by the selected_count string.
        val selectedCount = String.format(
            Locale.US,
            "%d %s",
            selectedPositions.size(),
            context.getString(R.string.selected_count)
        )
        actionMode!!.title = selectedCount

        // Deselecting the last row ends the mode.
        if (selectedPositions.size() == 0) {
            finishActionMode()
        }
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            val selectedItemPositions: MutableList<Int> =
                ArrayList(selectedPositions.size())
            // SparseBooleanArray keeps its keys in ascending order, so this list is ascending and
            // the reversed loop below starts at the highest index.
            for (i in 0..<selectedPositions.size()) {
                selectedItemPositions.add(selectedPositions.keyAt(i))
            }
            if (selectedItemPositions.isNotEmpty()) {
                val selectedItems: MutableList<HistoryItem> =
                    ArrayList()
                // Remove from the highest position down so earlier indices stay valid
                for (i in selectedItemPositions.indices.reversed()) {
                    val position = selectedItemPositions[i]
                    selectedItems.add(entries[position])
                    entries.removeAt(position)
                }
                if (isHistory) {
                    DatabaseManager.getInstance(context).deleteHistory(selectedItems)
                } else {
                    DatabaseManager.getInstance(context).deleteFavorites(selectedItems)
                }
                // Ending the mode clears the selection and refreshes every row, which also redraws
                // the list after the removals above.
                finishActionMode()
                LanguageUtils.getInstance(context)
                    .showToast(context.getString(R.string.deleted))
                (context as HistoryActivity).updateItemCount()
            }
            return true
        }
        return false
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_entry, menu)
        // Hides the search item of the shared menu_entry menu while rows are being selected.
        menu.findItem(R.id.action_search_history).isVisible = false
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Runs however the mode ends, including the system close button, so the selection is reset
        // here as well.
        actionMode = null
        clearSelection()
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    /**
     * Does nothing when no mode is active, so the host can call it at any time.
     */
    fun finishActionMode() {
        if (actionMode != null) {
            actionMode!!.finish()
            actionMode = null
            clearSelection()
        }
    }

    private fun clearSelection() {
        selectedPositions.clear()
        notifyDataSetChanged()
    }
}
