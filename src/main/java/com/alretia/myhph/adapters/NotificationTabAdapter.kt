/*
 * Shows stored push notifications in a RecyclerView, one row each with a title, a description
 * pulled from the notification text, an icon for its type and its creation time. Every row index
 * also has a boolean in checkboxesList, which records that row's checkbox while edit mode is on.
 * Outside edit mode, a tap on a card is reported to the listener after a one-second debounce and a
 * connectivity check, and an unread notification is removed from the list at once. reloadData,
 * itemRemoved and deleteSelectedItems refill the list from NotificationsDAO: tab 0 gives unread
 * and tab 1 gives read notifications, newest timeStamp first.
 */
package com.alretia.myhph.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.alretia.myhph.R
import com.alretia.myhph.bd.NotificationsDAO
import com.alretia.myhph.databinding.RowItemNotificationBinding
import com.alretia.myhph.model.HPHPushNotification
import com.alretia.myhph.utils.Log
import java.text.SimpleDateFormat
import tng.servicios.Conectividad

private val TAG = "NotificationTabAdapter"

private const val DATE_FORMAT = "yyyy-MM-dd HH:mm"

class NotificationTabAdapter(
    private val context: Context,
    private var notifications: ArrayList<HPHPushNotification>,
    private val notificationSelectedListener: NotificationSelectedListener) :
    RecyclerView.Adapter<NotificationTabAdapter.BindingHolder>() {

    /**
     * Elapsed-realtime of the last card tap that was accepted; a tap within MIN_TIME_CLICK
     * milliseconds of it is ignored.
     */
    private var lastTimeClick: Long = 0
    private val MIN_TIME_CLICK = 1000
    /**
     * Read only while binding, so changing it has effect only once rows are rebound.
     */
    var editModeEnabled = false
    /**
     * Holds one flag per notification, at the same index. It stays null until a row binds outside
     * edit mode or reloadData runs, and the edit-mode bind dereferences it with !!.
     */
    private var checkboxesList : ArrayList<Boolean>? = null
    private var allChecked = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            NotificationTabAdapter.BindingHolder {
        val inflater = LayoutInflater.from(context)
        val binding =
            RowItemNotificationBinding.inflate(inflater, parent, false)
        return BindingHolder(binding)
    }

    inner class BindingHolder(val binding: RowItemNotificationBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: NotificationTabAdapter.BindingHolder, position: Int) {
        val notification = notifications[position]
        /**
         * Defaults to the terminal; NEWS and ADVICE rows replace it with a string resource.
         */
        var title: String? = null
        title = notification.terminal

        if (notification.type.equals("NEWS") || notification.type.equals("ADVICE")) {
            title = if (notification.type.equals("NEWS", true)) {
                context.getString(R.string.news_push)
            } else {
                context.getString(R.string.advice)
            }

            holder.binding.description.text = ""
            // The description comes from the first id: its second "|" piece, minus anything up to
            // the first colon. For example, "abc|Title: Body" gives ["abc", "Title: Body"], then
            // ["Title", " Body"], then "Body". With no ids or no "|", the exception is caught and
            // the description stays empty.
            val idSplit =
                try{
                    notification.ids[0].split("|")
                } catch (e: IndexOutOfBoundsException) {
                    Log.e(TAG, e.message!!, e)
                    null
                }
            if (idSplit != null) {
                if (idSplit.isNotEmpty()) {
                    val bodySplit =
                        try {
                            idSplit[1].split(":", limit = 2)
                        } catch (e: IndexOutOfBoundsException) {
                            Log.e(TAG, e.message!!, e)
                            null
                        }
                    bodySplit?.let {
                        holder.binding.description.text =
                            if (bodySplit.size > 1)
                                bodySplit[1].trim()
                            else
                                bodySplit[0].trim()
                    }
                }
            }

            // Lets the translated title shrink from 14 sp to 12 sp in 2 sp steps so it fits the
            // row.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                holder.binding.terminal, 12, 14,
                2, TypedValue.COMPLEX_UNIT_SP
            )
        } else if (notification.alert != null){
            // Other types show the alert text after its first colon, or the whole alert when it
            // has no colon. For example, "Vessel: docked" shows "docked".
            val split= notification.alert.split(":",limit = 2)
            if(split.size>1) {
                try {
                    holder.binding.description.text = split[1].trim()
                } catch (e:IndexOutOfBoundsException) {
                    Log.e(TAG, e.message!!, e)
                }
            }
            else
                holder.binding.description.text = split[0].trim()
        }

        holder.binding.terminal.text = title
        holder.binding.notificationIcon.setImageDrawable(setIconByType(notification.type))
        /**
         * SimpleDateFormat without a locale uses the device's default locale and time zone.
         */
        val sdf = SimpleDateFormat(DATE_FORMAT)
        val time = sdf.format(notification.created)
        holder.binding.time.text = time.toString()

        /**
         * In edit mode the checkbox takes the place of the type icon; INVISIBLE keeps the icon's
         * space so the layout does not shift.
         */
        if (editModeEnabled) {
            holder.binding.icon.visibility = View.INVISIBLE
            holder.binding.checkbox.visibility = View.VISIBLE
        } else {
            holder.binding.icon.visibility = View.VISIBLE
            holder.binding.checkbox.visibility = View.GONE
        }

        if (editModeEnabled) {
            holder.binding.notificationCard.setOnClickListener(null)
            // The old listener is detached before the saved state is restored, so restoring a
            // recycled view does not write into the flag of the row it showed before.
            holder.binding.checkbox.setOnCheckedChangeListener(null)
            holder.binding.checkbox.isChecked = checkboxesList!![position]
            // Captures the position at bind time. Each toggle stores the flag, then turns
            // select-all off if any box is unchecked and on if all are checked. The delete control
            // is tinted whenever at least one box is checked.
            holder.binding.checkbox.setOnCheckedChangeListener { _, checked ->
                try {
                    checkboxesList?.set(position,checked)
                } catch (e: IndexOutOfBoundsException) {
                    Log.e(TAG, e.message, e)
                }

                if(checkboxesList?.contains(false)!!) {
                    notificationSelectedListener.changeCheckStatus(false)
                } else {
                    if( checkboxesList?.contains(true)!!) {
                        notificationSelectedListener.changeDeleteColor(true)
                        notificationSelectedListener.changeCheckStatus(true)
                    }
                }

                if(checkboxesList?.contains(true)!!)
                    notificationSelectedListener.changeDeleteColor(true)
                else
                    notificationSelectedListener.changeDeleteColor(false)

            }

        } else {
            // Each bind outside edit mode rebuilds all flags as false, sized to the current list,
            // so leaving edit mode drops every selection.
            allChecked = false
            checkboxesList?.clear()
            checkboxesList = ArrayList()
            for (i in 0 until notifications.size) {
                checkboxesList?.add(i,false)
            }

            holder.binding.checkbox.isChecked = false
            holder.binding.checkbox.setOnCheckedChangeListener(null)

            holder.binding.notificationCard.setOnClickListener {
                // The position was captured at bind time and can be out of date after removals,
                // hence the bounds check.
                if(position < notifications.size) {
                    val selectedNotification = notifications[position]
                    if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK)
                        return@setOnClickListener
                    else
                        lastTimeClick = SystemClock.elapsedRealtime()
                    // Verificamos que exista conectividad
                    val tieneConexion = Conectividad.hayConectividad(context)
                    // An unread notification is removed here at once. After 200 ms the listener is
                    // told, and rows from that position on are rebound so their captured positions
                    // move down. onCardClick runs whether or not the notification was read.
                    if (tieneConexion) {
                        if (!notifications[position].isNotification_readed) {
                            notifications.remove(selectedNotification)
                            notifyItemRemoved(position)
                            val runnable = Runnable {
                                notificationSelectedListener.itemRemoved()
                                notifyItemRangeChanged(position, notifications.size)
                            }
                            // Handler() binds to the current thread's looper, which is the main
                            // thread inside a click listener.
                            val handler = Handler()
                            handler.postDelayed(runnable, 200)
                        }
                        notificationSelectedListener.onCardClick(selectedNotification)
                    } else {
                        notificationSelectedListener.showNoConnectionDialog()
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    /**
     * Matches the type exactly, case-sensitive. "NEW", "NEWS" and "ADVICE" share the news icon;
     * any other type gets the email icon.
     */
    private fun setIconByType(type: String): Drawable? {
        return when(type){
            "NEW" -> ContextCompat.getDrawable(context, R.drawable.news)
            "MANEUVERS" -> ContextCompat.getDrawable(context, R.drawable.maneuvers)
            "VESSEL" -> ContextCompat.getDrawable(context, R.drawable.vessel)
            "FFCC" -> ContextCompat.getDrawable(context, R.drawable.railway)
            "TRANSPORT" -> ContextCompat.getDrawable(context, R.drawable.transport)
            "CONTAINER" -> ContextCompat.getDrawable(context, R.drawable.container)
            "NEWS" -> ContextCompat.getDrawable(context, R.drawable.news)
            "ADVICE" -> ContextCompat.getDrawable(context, R.drawable.news)
            else -> ContextCompat.getDrawable(context, R.drawable.email_icon)

        }
    }

    /**
     * Any tab other than 0 or 1 leaves the list empty. The flags are rebuilt as false to match the
     * new size, then every row is rebound.
     */
    fun reloadData(currentTab: Int) {
        notifications.clear()
        val dao = NotificationsDAO(context)
        when(currentTab) {
            0 -> notifications.let { n ->
                dao.notReadedNotifications.let { list ->
                    n.addAll(list.sortedByDescending {
                        it.timeStamp }) }
            }
            1 -> notifications.let { n ->
                dao.readedNotifications.let { list ->
                    n.addAll(list.sortedByDescending {
                        it.timeStamp }) }
            }
        }

        checkboxesList?.clear()
        checkboxesList = ArrayList()
        for (i in 0 until notifications.size) {
            checkboxesList?.add(i,false)
        }

        notifyDataSetChanged()
    }

    /**
     * Refills the list from the DAO for the tab without rebuilding checkboxesList, then animates a
     * removal at position and rebinds the rows after it.
     */
    fun itemRemoved( currentTab: Int, position: Int) {
        notifications.clear()
        val dao = NotificationsDAO(context)
        when(currentTab) {
            0 -> notifications.let { n ->
                dao.notReadedNotifications.let { list ->
                    n.addAll(list.sortedByDescending {
                        it.timeStamp }) }
            }
            1 -> notifications.let { n ->
                dao.readedNotifications.let { list ->
                    n.addAll(list.sortedByDescending {
                        it.timeStamp }) }
            }
        }
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, notifications.size)
    }

    /**
     * Does nothing when there are no flags. Otherwise it sets every flag and rebinds all rows, and
     * the edit-mode bind copies each flag into its checkbox.
     */
    fun setAllCheckedStatus(isChecked: Boolean) {
        if(checkboxesList != null && checkboxesList!!.size > 0) {
            for (i in checkboxesList!!.indices) {
                checkboxesList!![i] = isChecked
            }
            allChecked = isChecked
            notifyDataSetChanged()
        }
    }

    /**
     * Goes from the last index down, so each notifyItemRemoved index still points to the same row
     * while earlier rows are still present. The notifications list is not changed during the loop,
     * which keeps notifications[i] matched to checkboxesList[i].
     */
    fun deleteSelectedItems(currentTab: Int) {
        val dao = NotificationsDAO(context)
        if (checkboxesList != null && checkboxesList?.size!! > 0) {
            for (i in checkboxesList?.size!! - 1 downTo 0) {
                if (checkboxesList!![i]) {
                    notifications[i].let { dao.deleteNotification(it) }
                    notifyItemRemoved(i)
                }
            }
        }

        // Reloads the tab from the DAO after the deletions, using the same sorting as reloadData.
        notifications.clear()
        when(currentTab) {
            0 -> notifications.let { n ->
                dao.notReadedNotifications.let { list ->
                    n.addAll(list.sortedByDescending {
                        it.timeStamp }) }
            }
            1 -> notifications.let { n ->
                dao.readedNotifications.let { list ->
                    n.addAll(list.sortedByDescending {
                        it.timeStamp }) }
            }
        }

        // Keeps the same flag list object but refills it with false, one entry per reloaded
        // notification.
        checkboxesList?.clear()
        for (i in 0 until notifications.size) {
            checkboxesList!!.add(i,false)
        }
    }


    /**
     * Callbacks to the screen: the select-all state, whether any row is selected (delete tint),
     * the delayed removal of a tapped unread item, the tapped notification, and the
     * no-connectivity case.
     */
    interface NotificationSelectedListener {
        fun changeCheckStatus(newStatus: Boolean)
        fun changeDeleteColor(isChecked: Boolean)
        fun itemRemoved()
        fun onCardClick(selectedNotification: HPHPushNotification)
        fun showNoConnectionDialog()
    }
}
