/*
 * newInstance packs the title and the string list into the arguments bundle, and onCreate copies
 * them into fields. onCreateView, which runs after onCreate, puts the title in tv_title and hands
 * the list to a private adapter. Because the values are kept in the arguments and not only in
 * fields, a recreated fragment reads them again. The window look is applied in onStart, when the
 * dialog window exists.
 */
package com.alretia.myhph.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alretia.myhph.R
import com.alretia.myhph.databinding.LooseCargoDetailsListItemBinding
import tng.auxiliares.ScreenUtils

/**
 * Shows the bol values of one loose cargo goods type: the title and one row per value. The button
 * closes it.
 */
class LooseCargoDetailsDialog : DialogFragment() {
    /**
     * A missing title leaves this null, which shows as empty text.
     */
    private var title: String? = null
    /**
     * Starts empty, so missing arguments or a missing list give a dialog with no rows instead of a
     * null list.
     */
    private var items: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.mobilePortDialogV2)
        arguments?.let {
            title = it.getString(ARG_TITLE)
            // A null list from the bundle leaves the empty default in place.
            it.getStringArrayList(ARG_ITEMS)?.let { values -> items = values }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)))
            window.attributes.windowAnimations = R.style.DialogAnimation
            // 90% of the screen width, height follows the content.
            window.setLayout((ScreenUtils.getScreenWidthPixels() * 0.90).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_loose_cargo_details, container, false)
        // findViewById returns null when an id is absent from the layout, and the safe calls then
        // skip that view.
        view.findViewById<TextView>(R.id.tv_title)?.text = title
        view.findViewById<RecyclerView>(R.id.recyclerView)?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The adapter gets the list held in the field at this point, after onCreate has filled
            // it.
            recyclerView.adapter = DetailsAdapter(items)
        }
        // Only dismisses; nothing is reported back to the caller.
        view.findViewById<Button>(R.id.ok)?.setOnClickListener { dismiss() }
        return view
    }

    /**
     * Nothing here changes items after construction, so the adapter never sends change
     * notifications.
     */
    private class DetailsAdapter(private val items: List<String>) : RecyclerView.Adapter<DetailsAdapter.DetailHolder>() {

        class DetailHolder(val binding: LooseCargoDetailsListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailHolder {
            return DetailHolder(LooseCargoDetailsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: DetailHolder, position: Int) {
            // position runs from 0 to items.size - 1 because getItemCount returns the size; three
            // values give rows 0, 1 and 2.
            holder.binding.textTV.text = items[position]
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    companion object {
        private const val ARG_TITLE = "TITLE"
        private const val ARG_ITEMS = "ITEMS"

        /**
         * The title is non-null here, yet onCreate still reads it back as optional.
         */
        fun newInstance(title: String, items: ArrayList<String>): LooseCargoDetailsDialog {
            return LooseCargoDetailsDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putStringArrayList(ARG_ITEMS, items)
                }
            }
        }
    }
}
