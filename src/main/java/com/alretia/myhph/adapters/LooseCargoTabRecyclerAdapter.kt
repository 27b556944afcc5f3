/*
 * Feeds a RecyclerView with one goods side of a LooseCargoResponse: a header row followed by item
 * rows for the arrival, terminal and departure sections. getItemCount takes its size from
 * getRowsSize, getItemViewType marks position 0 as the header, and onCreateViewHolder inflates the
 * matching data-binding layout. onBindViewHolder then maps each later position to a section and
 * hands the shared ItemHolder to setArrivalRow, setTerminalRow or setDepartureRow. Every method
 * picks impoGoods or expoGoods afresh by comparing goodsType with the loose_impo string, so the
 * adapter keeps no state beyond its constructor arguments. The header's details button is the only
 * view wired to onClick, which forwards to the listener.
 */
package com.alretia.myhph.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alretia.myhph.R
import com.alretia.myhph.databinding.RowLooseCargoHeaderBinding
import com.alretia.myhph.databinding.RowLooseCargoItemBinding
import com.alretia.myhph.model.loosecargo.ImpoExpoGoods
import com.alretia.myhph.model.loosecargo.LooseCargoResponse
import com.alretia.myhph.utils.Log

/**
 * Serves both as the view type and as the adapter position of the header, so onBindViewHolder can
 * match a position against it; changing it away from 0 would break that match.
 */
private const val HEADER_ROW = 0
private const val ITEM_ROW = 1
/**
 * Log tag for the parse and null failures caught while binding rows.
 */
private val TAG = "LooseCargoTabRecyclerAdapter"

/**
 * Shows one goods side as a list: position 0 is the header, then the sections present among
 * arrival, terminal and departure, in that order. Which side is shown depends only on goodsType matching R.string.loose_impo; any other
 * value selects the export goods.
 */
class LooseCargoTabRecyclerAdapter(private val context: Context,
                                   private val looseCargoResponse: LooseCargoResponse,
                                   private val goodsType: String,
                                   private val onLooseCargoListInteractionListener: OnLooseCargoListInteractionListener):
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * The header is always at 0; the item rows after it skip the sections that are absent.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions are matched directly against view type constants, which works only because the
        // header's constant equals its position, 0.
        when (position) {
            HEADER_ROW -> {
                // Wraps the recycled view in a new holder to reach its binding, so the holder's
                // init re-registers the details button listener on every bind.
                val headerHolder = HeaderHolder(holder.itemView)
                // The whole response goes to the layout variable, while the two texts set below
                // come only from the selected goods side.
                headerHolder.binding.looseCargo = looseCargoResponse
                val impoExpoGoods = if(goodsType == context.getString(R.string.loose_impo)){
                    looseCargoResponse.impoGoods
                }else{
                    looseCargoResponse.expoGoods
                }
                // Each field is guarded on its own, so a NullPointerException reading the name
                // still lets the button text be tried; on failure the view keeps whatever text it
                // already had.
                try {
                    headerHolder.binding.bolOrBookTV.text = impoExpoGoods.bol.name
                }catch (e: NullPointerException){
                    Log.e(TAG, e.message ?: "", e)
                }
                try {
                    headerHolder.binding.detailsButton.text = impoExpoGoods.bol.buttonMessage
                }catch (e: NullPointerException){
                    Log.e(TAG, e.message?:"", e)
                }
            }
            else ->{
                val itemHolder = ItemHolder(holder.itemView)
                val goods = if(goodsType == context.getString(R.string.loose_impo)) looseCargoResponse.impoGoods else looseCargoResponse.expoGoods
                // Item rows show the sections present, in the order arrival, terminal, departure.
                when(listOfNotNull(goods.arrival?.let { 1 }, goods.terminal?.let { 2 }, goods.departure?.let { 3 }).getOrNull(position - 1)){
                    1 -> setArrivalRow(itemHolder)
                    2 -> setTerminalRow(itemHolder)
                    3 -> setDepartureRow(itemHolder)
                }
            }
        }
    }

    /**
     * viewType comes from getItemViewType: HEADER_ROW inflates the header layout and any other
     * value the item layout, with attachToRoot false because the RecyclerView attaches the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder: RecyclerView.ViewHolder
        when(viewType){
            HEADER_ROW -> {
                val view = LayoutInflater.from(context).inflate(R.layout.row_loose_cargo_header, parent, false)
                viewHolder = HeaderHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.row_loose_cargo_item, parent, false)
                viewHolder = ItemHolder(view)
            }
        }
        return viewHolder
    }

    /**
     * Includes the header through the bol count in getRowsSize, so with every section set there
     * are 4 positions: header, arrival, terminal, departure.
     */
    override fun getItemCount(): Int {
        return getRowsSize()
    }

    /**
     * Only position 0 is a header; every later position uses the same item layout whatever section
     * it shows.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position){
            0 -> HEADER_ROW
            else -> ITEM_ROW
        }
    }

    /**
     * Inner so it can register the enclosing adapter as the details button's click listener.
     */
    inner class HeaderHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws if the view was not inflated from a data-binding layout, so the header
         * layout must remain one.
         */
        val binding: RowLooseCargoHeaderBinding = DataBindingUtil.bind(itemView)!!
        init {
            binding.detailsButton.setOnClickListener(this@LooseCargoTabRecyclerAdapter)
        }
    }

    /**
     * One holder type serves all three sections, so each setter must rewrite the labels and
     * visibility it relies on, because a view can be recycled from one section to another.
     */
    inner class ItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val binding: RowLooseCargoItemBinding = DataBindingUtil.bind(itemView)!!
    }

    /**
     * Counts the non-null sections among arrival, bol, terminal and departure, so at most 4 rows
     * exist. bol stands for the header row.
     */
    private fun getRowsSize(): Int{
        // Chooses the goods side the same way as onBindViewHolder, so the count and the binding
        // agree on which sections exist.
        val impoExpoGoods: ImpoExpoGoods
        if(goodsType == context.getString(R.string.loose_impo)){
            impoExpoGoods = looseCargoResponse.impoGoods
        }else{
            impoExpoGoods = looseCargoResponse.expoGoods
        }
        // Example: arrival, bol and departure set with terminal null gives 3, that is the header
        // plus two item rows.
        var count = 0
        if(impoExpoGoods.arrival != null) count++
        if(impoExpoGoods.bol != null) count++
        if(impoExpoGoods.terminal != null) count++
        if(impoExpoGoods.departure != null) count++
        return count
    }

    /**
     * Fills an item row from the arrival section. Null fields are skipped rather than cleared, so
     * a recycled row keeps its earlier text for them.
     */
    private fun setArrivalRow(holder: ItemHolder){
        val impoExpoGoods: ImpoExpoGoods?
        if(goodsType == context.getString(R.string.loose_impo)){
            impoExpoGoods = looseCargoResponse.impoGoods
        }else{
            impoExpoGoods = looseCargoResponse.expoGoods
        }
        if(impoExpoGoods != null && impoExpoGoods.arrival != null) {
            holder.binding.goodsLocationTV.text = context.getString(R.string.container_arribal)
            // Restores the net weight views that setTerminalRow hides, since a recycled row may
            // have shown a terminal section before.
            holder.binding.netWeightValTV.setVisibility(View.VISIBLE)
            holder.binding.netWeightDesTV.setVisibility(View.VISIBLE)
            if (impoExpoGoods.arrival?.transport?.name != null) {
                holder.binding.transportDesTV.text = impoExpoGoods.arrival?.transport?.name
            }
            if (impoExpoGoods.arrival?.transport?.value != null) {
                holder.binding.transportNameTV.text = impoExpoGoods.arrival?.transport?.value
            }
            if (impoExpoGoods.arrival?.grossWeight?.name != null) {
                holder.binding.grossWeightDesTV.text = impoExpoGoods.arrival?.grossWeight?.name
            }

            // Gross weight value and unit are joined with a space, e.g. value 1200 and uom KG give
            // 1200 KG; without a unit the bare value is shown.
            var text: String? = null
            if (impoExpoGoods.arrival?.grossWeight != null
                    && impoExpoGoods.arrival?.grossWeight?.value != null) {
                text = impoExpoGoods.arrival?.grossWeight?.value
            }
            // The section has a single uom, which is reused for the net weight below.
            var uom: String? = null
            if (impoExpoGoods.arrival?.uom != null
                    && impoExpoGoods.arrival?.uom?.value != null) {
                uom = impoExpoGoods.arrival?.uom?.value
            }
            if (uom != null && text != null) {
                text = text + " " + uom
            }
            if (text != null) {
                holder.binding.grossWeightValTV.text = text
            }
            if (impoExpoGoods.arrival?.netWeight?.name != null) {
                holder.binding.netWeightDesTV.text = impoExpoGoods.arrival?.netWeight?.name
            }

            // Reset so a missing net weight value does not reuse the gross weight text.
            text = null
            if (impoExpoGoods.arrival?.netWeight != null
                    && impoExpoGoods.arrival?.netWeight?.value != null) {
                text = impoExpoGoods.arrival?.netWeight?.value
            }
            if (uom != null && text != null) {
                text = text + " " + uom
            }
            if (text != null) {
                holder.binding.netWeightValTV.text = text
            }
            if (impoExpoGoods.arrival?.dischargePercentage != null
                    && impoExpoGoods.arrival?.dischargePercentage?.value != null) {
                // Starts at 0.0 so an unparsable value, including an empty string, leaves the bar
                // at 0 after the exception is logged.
                var value = 0.0
                try {
                    value = impoExpoGoods.arrival?.dischargePercentage?.value!!.toDouble()
                } catch (e: NumberFormatException) {
                    Log.e(TAG, e.message?:"", e)
                }
                // Math.round on a Double returns a Long, narrowed to Int for the bar; e.g. 45.6
                // becomes 46.
                holder.binding.progressBar.progress = Math.round(value).toInt()
            }
            var message: String? = null
            if (impoExpoGoods.arrival?.dischargePercentage != null
                    && impoExpoGoods.arrival?.dischargePercentage?.message != null) {
                message = impoExpoGoods.arrival?.dischargePercentage?.message
            }
            if (impoExpoGoods.arrival?.dischargePercentage != null
                    && impoExpoGoods.arrival?.dischargePercentage?.value != null) {
                // The label uses the raw string, not the rounded bar value: value 45.6 and message
                // discharged give 45.6% discharged, while an empty value gives 0% followed by the
                // message.
                var messageValue = impoExpoGoods.arrival?.dischargePercentage?.value
                if (messageValue?.length == 0) {
                    messageValue = "0% "
                } else {
                    messageValue = impoExpoGoods.arrival?.dischargePercentage?.value + "% "
                }
                if (message != null) {
                    messageValue = messageValue + message
                }
                holder.binding.progressTV.text = messageValue
            }
        }
    }

    /**
     * Fills an item row from the terminal section, which has no transport field, so its gross
     * weight goes into the transport views and its net weight into the gross weight views.
     */
    private fun setTerminalRow(holder: ItemHolder){
        val impoExpoGoods: ImpoExpoGoods?
        if(goodsType == context.getString(R.string.loose_impo)){
            impoExpoGoods = looseCargoResponse.impoGoods
        }else{
            impoExpoGoods = looseCargoResponse.expoGoods
        }
        if(impoExpoGoods != null && impoExpoGoods.terminal != null) {
            holder.binding.goodsLocationTV.text = context.getString(R.string.terminal)
            // INVISIBLE rather than GONE hides the unused net weight views while keeping their
            // space in the row layout.
            holder.binding.netWeightValTV.setVisibility(View.INVISIBLE)
            holder.binding.netWeightDesTV.setVisibility(View.INVISIBLE)
            if (impoExpoGoods.terminal?.grossWeight?.name != null) {
                holder.binding.transportDesTV.text = impoExpoGoods.terminal?.grossWeight?.name
            }
            var text: String? = null
            if (impoExpoGoods.terminal?.grossWeight != null
                    && impoExpoGoods.terminal?.grossWeight?.value != null) {
                text = impoExpoGoods.terminal?.grossWeight?.value
            }
            var uom: String? = null
            if (impoExpoGoods.terminal?.uom != null
                    && impoExpoGoods.terminal?.uom?.value != null) {
                uom = impoExpoGoods.terminal?.uom?.value
            }
            if (uom != null && text != null) {
                text = text + " " + uom
            }
            if (text != null) {
                // Here the transport value view carries gross weight plus unit.
                holder.binding.transportNameTV.text = text
            }
            if (impoExpoGoods.terminal?.netWeight?.name != null) {
                holder.binding.grossWeightDesTV.text = impoExpoGoods.terminal?.netWeight?.name
            }
            text = null
            if (impoExpoGoods.terminal?.netWeight != null
                    && impoExpoGoods.terminal?.netWeight?.value != null) {
                text = impoExpoGoods.terminal?.netWeight?.value
            }
            if (uom != null && text != null) {
                text = text + " " + uom
            }
            if (text != null) {
                // Net weight with unit lands in the gross weight value view, mirroring the shifted
                // labels above.
                holder.binding.grossWeightValTV.text = text
            }
            if (impoExpoGoods.terminal?.terminalPercentage != null
                    && impoExpoGoods.terminal?.terminalPercentage?.value != null) {
                // Same fallback as the arrival row: a failed parse leaves the progress at 0.
                var value = 0.0
                try {
                    value = impoExpoGoods.terminal?.terminalPercentage?.value!!.toDouble()
                } catch (e: NumberFormatException) {
                    Log.e(TAG, e.message ?: "", e)
                }
                holder.binding.progressBar.progress = Math.round(value).toInt()
            }
            var message: String? = null
            if (impoExpoGoods.terminal?.terminalPercentage != null
                    && impoExpoGoods.terminal?.terminalPercentage?.message != null) {
                message = impoExpoGoods.terminal?.terminalPercentage?.message
            }
            if (impoExpoGoods.terminal?.terminalPercentage != null
                    && impoExpoGoods.terminal?.terminalPercentage?.value != null) {
                var messageValue = impoExpoGoods.terminal?.terminalPercentage?.value
                if (messageValue?.length == 0) {
                    messageValue = "0% "
                } else {
                    messageValue = impoExpoGoods.terminal?.terminalPercentage?.value + "% "
                }
                if (message != null) {
                    messageValue = messageValue + message
                }
                holder.binding.progressTV.text = messageValue
            }
        }
    }

    /**
     * Fills an item row from the departure section with the same view mapping as setArrivalRow,
     * making visible again the net weight views a terminal row may have hidden.
     */
    private fun setDepartureRow(holder: ItemHolder){
        val impoExpoGoods: ImpoExpoGoods?
        if(goodsType == context.getString(R.string.loose_impo)){
            impoExpoGoods = looseCargoResponse.impoGoods
        }else{
            impoExpoGoods = looseCargoResponse.expoGoods
        }
        if(impoExpoGoods != null && impoExpoGoods.departure != null) {
            holder.binding.goodsLocationTV.text = context.getString(R.string.container_depart)
            holder.binding.netWeightValTV.setVisibility(View.VISIBLE)
            holder.binding.netWeightDesTV.setVisibility(View.VISIBLE)
            if (impoExpoGoods.departure?.transport?.name != null) {
                holder.binding.transportDesTV.text = impoExpoGoods.departure?.transport?.name
            }
            if (impoExpoGoods.departure?.transport?.value != null) {
                holder.binding.transportNameTV.text = impoExpoGoods.departure?.transport?.value
            }
            if (impoExpoGoods.departure?.grossWeight?.name != null) {
                holder.binding.grossWeightDesTV.text = impoExpoGoods.departure?.grossWeight?.name
            }
            var text: String? = null
            if (impoExpoGoods.departure?.grossWeight != null
                    && impoExpoGoods.departure?.grossWeight?.value != null) {
                text = impoExpoGoods.departure?.grossWeight?.value
            }
            var uom: String? = null
            if (impoExpoGoods.departure?.uom != null
                    && impoExpoGoods.departure?.uom?.value != null) {
                uom = impoExpoGoods.departure?.uom?.value
            }
            if (uom != null && text != null) {
                text = text + " " + uom
            }
            if (text != null) {
                holder.binding.grossWeightValTV.text = text
            }
            if (impoExpoGoods.departure?.netWeight?.name != null) {
                holder.binding.netWeightDesTV.text = impoExpoGoods.departure?.netWeight?.name
            }
            text = null
            if (impoExpoGoods.departure?.netWeight != null
                    && impoExpoGoods.departure?.netWeight?.value != null) {
                text = impoExpoGoods.departure?.netWeight?.value
            }
            if (uom != null && text != null) {
                text = text + " " + uom
            }
            if (text != null) {
                holder.binding.netWeightValTV.text = text
            }
            if (impoExpoGoods.departure?.departurePercentage != null
                    && impoExpoGoods.departure?.departurePercentage?.value != null) {
                var value = 0.0
                try {
                    // Unlike the other two rows, any Exception from the parse is caught here, not
                    // only NumberFormatException.
                    value = impoExpoGoods.departure?.departurePercentage?.value!!.toDouble()
                } catch (e: Exception) {
                    Log.e(TAG, e.message ?: "", e)
                }
                holder.binding.progressBar.progress = Math.round(value).toInt()
            }
            var message: String? = null
            // The safe call already covers a null departurePercentage, so the separate null check
            // used in the other rows is not needed for the message.
            if (impoExpoGoods.departure?.departurePercentage?.message != null) {
                message = impoExpoGoods.departure?.departurePercentage?.message
            }
            if (impoExpoGoods.departure?.departurePercentage != null
                    && impoExpoGoods.departure?.departurePercentage?.value != null) {
                var messageValue = impoExpoGoods.departure?.departurePercentage?.value
                if (messageValue?.length == 0) {
                    messageValue = "0% "
                } else {
                    messageValue = impoExpoGoods.departure?.departurePercentage?.value + "% "
                }
                if (message != null) {
                    messageValue = messageValue + message
                }
                holder.binding.progressTV.text = messageValue
            }
        }
    }

    /**
     * Implemented by the host to react to the header's details button; the call carries no data
     * about the response or the goods side.
     */
    interface OnLooseCargoListInteractionListener {
        fun moreDetailsSelected()
    }

    /**
     * The clicked view p0 is ignored; in this adapter only the header's detailsButton is
     * registered with this listener.
     */
    override fun onClick(p0: View?) {
        onLooseCargoListInteractionListener.moreDetailsSelected()
    }
}
