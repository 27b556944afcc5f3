/*
 * Shows one tab of stored push notifications in a RecyclerView. Position 0 loads unread items and
 * position 1 loads read items from NotificationsDAO, newest first. Tapping a card turns the
 * notification's ids into an object for its type, hands it to the host through
 * NotificationTabInterface, marks the notification read and cancels its tray entry. Swiping left
 * deletes the row from the database and the adapter, then offers an undo snackbar. Edit mode
 * detaches swipe handling so rows can be checked for bulk deletion, and deactivateEditMode
 * reattaches it.
 */
package com.alretia.myhph.fragments

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.alretia.myhph.R
import com.alretia.myhph.adapters.NotificationTabAdapter
import com.alretia.myhph.bd.NotificationsDAO
import com.alretia.myhph.databinding.FragmentNotificationTabBinding
import com.alretia.myhph.dialog.NoConnectionDialog
import com.alretia.myhph.fcm.NotificationsJobIntentService
import com.alretia.myhph.model.Container2
import com.alretia.myhph.model.HPHPushNotification
import com.alretia.myhph.model.HPHTransport
import com.alretia.myhph.model.NameValue
import com.alretia.myhph.model.Railway2
import com.alretia.myhph.model.Vessel2
import com.alretia.myhph.utils.AppUtils
import com.alretia.myhph.utils.Log
import com.alretia.myhph.utils.SwipeUtil
import tng.auxiliares.ManejadorFragments
import tng.fragmentos.BaseFragment

class NotificationTabFragment : BaseFragment(), NotificationTabAdapter.NotificationSelectedListener, SwipeUtil.SwipeUtilInterface {

    /**
     * Tab index read from the "POSITION" argument in onCreate: 0 means unread, 1 means read, and
     * any other value gives an empty list. onViewCreated force-unwraps it, so the fragment must be
     * built with newInstance.
     */
    private var position: Int? = null

    /**
     * Set only when the attaching context implements the interface. While it is null, most
     * callbacks are skipped silently through safe calls.
     */
    private var notificationTabInterface: NotificationTabInterface? = null

    /**
     * Kept so edit mode can detach swipe handling and deactivateEditMode can reattach it to the
     * same RecyclerView.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    private var notificationTabAdapter: NotificationTabAdapter? = null

    /**
     * Assigned in onCreateView. setCheckStatus, itemSwiped and deactivateEditMode read it, so
     * calling them before then throws.
     */
    private lateinit var binding: FragmentNotificationTabBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NotificationTabInterface) notificationTabInterface = context
    }

    companion object {

        val TAG: String = "NotificationCenterFragment"

        /**
         * Stores the tab under "POSITION", the same key onCreate reads back.
         */
        fun newInstance(position: Int): NotificationTabFragment{
            val bundle = Bundle()
            val fragment = NotificationTabFragment()
            bundle.putInt("POSITION",position)
            fragment.arguments = bundle
            return fragment
        }

        /**
         *  This method set a vessel from a notification object
         */
        fun setVessel(selectedNotification: HPHPushNotification): Vessel2{
            val vessel = Vessel2()
            // If there are several ids, the list itself is used as the fields; a single id is
            // split on "|". For example, ids ["R1|V1"] gives reference R1 and vessel V1. An empty
            // ids list makes ids[0] throw, which is caught, so vesselData is null.
            val vesselData: List<String>? =
                try {
                    if (selectedNotification.ids.size > 1)
                        selectedNotification.ids
                    else
                        selectedNotification.ids[0].split("|")

                } catch (e: IndexOutOfBoundsException) {
                    Log.e(TAG, e.message, e)
                    null
                }
            val reference = NameValue()
            reference.setName("REFERENCE")

            if (vesselData == null || vesselData.isEmpty()){
                //Nothing to do
            }else{
                reference.value = vesselData[0]
                val vesselName = NameValue()
                vesselName.setName("VESSEL")
                try {
                    // A single id with no "|" leaves the vessel name's value unset, but both
                    // NameValues are still attached below.
                    vesselName.value = vesselData[1]
                }catch (e:IndexOutOfBoundsException){
                    Log.e(TAG, e.message, e)
                }
                vessel.reference = reference
                vessel.vessel = vesselName
            }

            // companyID is set on every path, even when the ids gave no reference.
            vessel.companyID = AppUtils.getCompanyIdFromShortName(selectedNotification.terminal)
            return vessel
        }


        /**
         *  This method set a container from a notification object
         */
        fun setContainer(selectedNotification: HPHPushNotification): Container2 {
            val container = Container2()
            // Only the first id is used, whole and unsplit. An empty list returns a Container2
            // with no container value.
            if (selectedNotification.ids.isEmpty()){
                //Nothing to do
            }else{
                val containerData: String? =
                    try {
                        selectedNotification.ids[0]
                    } catch (e: IndexOutOfBoundsException) {
                        Log.e(TAG, e.message, e)
                        null
                    }
                try {
                    // A null first id is caught here, so the container field stays unset instead
                    // of crashing.
                    container.container = containerData!!
                } catch (e: NullPointerException) {
                    Log.e(TAG, e.message, e)
                }
            }

            return container
        }


        /**
         *  This method set a Railway from a notification object
         */
        fun setRailway(selectedNotification: HPHPushNotification): Railway2{
            val railway = Railway2()
            val reference = NameValue()
            val railwayRef = NameValue()
            reference.setName("REFERENCE")

            // Same id parsing as setVessel: several ids are used directly, or one id is split on
            // "|"; the first field is the reference and the second is the railway line.
            val rawRailwayData: List<String>? =
                try {
                    if (selectedNotification.ids.size > 1)
                        selectedNotification.ids
                    else
                        selectedNotification.ids[0].split("|")

                } catch (e: IndexOutOfBoundsException) {
                    Log.e(TAG, e.message, e)
                    null
                }
            if (rawRailwayData == null || rawRailwayData.isEmpty()){
                // With no usable ids, a bare Railway2 is returned. Unlike setVessel, no company id
                // is set on any path.
                return railway
            }else{
                reference.setValue(rawRailwayData[0])
                railwayRef.setName("RAILWAYLINE")
                try {
                    // A missing second field leaves the RAILWAYLINE value unset; the reference and
                    // the line are still attached.
                    railwayRef.setValue(rawRailwayData[1])
                }catch (e:IndexOutOfBoundsException){
                    Log.e(TAG, e.message, e)
                }

                railway.setReference(reference)
                railway.setRailwayline(railwayRef)
                return railway
            }
        }


        /**
         *  This method set a transport from a notification object
         */
        fun setTransport(selectedNotification: HPHPushNotification): HPHTransport{
            val hphTransport = HPHTransport()

            // Fields are positional and unsplit: ids[0] is the plate, ids[1] the company and
            // ids[2] the spf. An absent index becomes null, and the later !! turns that into a
            // caught exception. For example, ["ABC","X"] sets plate and company and leaves spf
            // unset.
            if (selectedNotification.ids!!.isEmpty()){
                //Nothing to do
            }else{
                val rawPlate: String? =
                    try {
                        selectedNotification.ids[0]
                    } catch (e: IndexOutOfBoundsException) {
                        Log.e(TAG, e.message, e)
                        null
                    }
                val rawCompany: String? =
                    try {
                        selectedNotification.ids[1]
                    } catch (e: IndexOutOfBoundsException) {
                        Log.e(TAG, e.message, e)
                        null
                    }
                val rawSPF: String? =
                    try {
                        selectedNotification.ids[2]
                    } catch (e: IndexOutOfBoundsException) {
                        Log.e(TAG, e.message, e)
                        null
                    }
                try {
                    hphTransport.plate = rawPlate!!
                }catch (e: NullPointerException){
                    Log.e(TAG, e.message, e)
                }
                try {
                    hphTransport.company = rawCompany!!
                }catch (e: NullPointerException){
                    Log.e(TAG, e.message, e)
                }
                try {
                    hphTransport.spf = rawSPF!!
                }catch (e: NullPointerException){
                    Log.e(TAG, e.message, e)
                }
            }
            return hphTransport
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = arguments?.getInt("POSITION")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_tab, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        notificationTabAdapter = NotificationTabAdapter(context!!, getNotificationsToDisplay(position!!), this)
        binding.recyclerView.adapter = notificationTabAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
        val itemTouchHelperCallback: ItemTouchHelper.Callback =
            SwipeUtil(0,
                ItemTouchHelper.LEFT, this)
       itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper!!.attachToRecyclerView(binding.recyclerView)
    }

    /**
     * Builds a fresh list from the database on each call, sorted by timeStamp descending.
     * itemSwiped relies on this order matching the adapter's rows to turn a swipe index into a
     * notification.
     */
    private fun getNotificationsToDisplay(tabPosition: Int): ArrayList<HPHPushNotification> {
        val notifications = ArrayList<HPHPushNotification>()
        val notificationsDAO = NotificationsDAO(context)
        when(tabPosition){
            0 -> {
                val rawNotifications = notificationsDAO.notReadedNotifications
                notifications.addAll(rawNotifications.sortedByDescending { it.timeStamp })
            }
            1 -> {
                val rawNotifications = notificationsDAO.readedNotifications
                notifications.addAll(rawNotifications.sortedByDescending { it.timeStamp })
            }
        }

        return notifications
    }

    override fun onCardClick(selectedNotification: HPHPushNotification) {
        // Stays 0 for a null or unrecognised type, so cancel(0) runs in that case.
        var notificationNumber = 0
        selectedNotification.type?.let {
            when (it) {
                "FFCC" -> {
                    notificationTabInterface?.notificationFFCC(setRailway(selectedNotification), selectedNotification)
                    notificationNumber = NotificationsJobIntentService.NOTIFICATION_FFCC_ID
                }
                "VESSEL" -> {
                    notificationTabInterface?.notificationVessel(setVessel(selectedNotification), selectedNotification)
                    notificationNumber = NotificationsJobIntentService.NOTIFICATION_VESSEL
                }
                "CONTAINER" -> {
                    notificationTabInterface?.notificationContainer(
                        setContainer(
                            selectedNotification
                        ), selectedNotification)
                    notificationNumber = NotificationsJobIntentService.NOTIFICATION_CONTAINER
                }
                "MANEUVERS" -> {
                    notificationTabInterface?.notificationManeuver(selectedNotification)
                    notificationNumber = NotificationsJobIntentService.NOTIFICATION_MANEUVER_ID
                }
                "NEWS", "NEW" -> {
                    // Uses only the text before the first "|" of the first id; for example,
                    // "42|abc" gives "42". A missing or null id gives null, which is still passed
                    // to the host.
                    val singleNewsID = try {
                        val id: String? = selectedNotification.ids[0]
                        id!!.split("|")[0]
                    }catch (e: Exception){
                        Log.e(TAG, e.message, e)
                        null
                    }
                    notificationTabInterface?.notificationNews(singleNewsID, selectedNotification)
                    notificationNumber = NotificationsJobIntentService.NOTIFICATION_NEWS
                }
                "TRANSPORT" -> {
                    notificationTabInterface?.notificationTransport(setTransport(selectedNotification), selectedNotification)
                    notificationNumber = NotificationsJobIntentService.NOTIFICATION_TRANSPORT
                }
                "ADVICE" -> {
                    notificationTabInterface?.notificationAdvice(selectedNotification, true)
                    notificationNumber = NotificationsJobIntentService.NOTIFICATION_ADVICE_ID
                }
            }
        }
        // Marked read after the host callback, and written to the database only when the state
        // actually changes.
        if (!selectedNotification.isNotification_readed){
            selectedNotification.isNotification_readed = true
            NotificationsDAO(context).updateNotificationState(selectedNotification)
        }
        // Removes the tray notification posted under the constant ID chosen above for this type.
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationNumber)
    }


    fun notifyItemRemoved(){
        try {
            // Always reloads tab 1, whatever this fragment's own position. A null adapter (before
            // onViewCreated) is caught and logged.
            notificationTabAdapter!!.reloadData(1)
        }catch (e:NullPointerException){
            Log.e(TAG, e.message, e)
        }
    }


    fun reloadAdapterData(tabPosition: Int){
        try {
            notificationTabAdapter!!.reloadData(tabPosition)
        }catch (e:NullPointerException){
            Log.e(TAG, e.message, e)
        }
    }

    override fun itemRemoved() {
        try {
            // Forwards the removal to the host. A missing host is logged instead of crashing.
            notificationTabInterface!!.notificationItemRemoved()
        }catch (e:NullPointerException){
            Log.e(TAG, e.message, e)
        }
    }


    override fun itemSwiped(itemPosition: Int) {
        // An index of -1 means no valid row, so nothing is deleted and no snackbar is shown.
        if (itemPosition == -1){
            return
        }else{
            var tempItem :HPHPushNotification? = null
            try {
                // Re-queries the database and indexes the fresh list by the swiped position,
                // assuming it matches the adapter's order. If this fails, tempItem stays null and
                // undo does nothing.
                tempItem = getNotificationsToDisplay(position!!)[itemPosition]
                NotificationsDAO(context).deleteNotification(tempItem)
                notificationTabAdapter?.itemRemoved(position!!, itemPosition)
            }catch (e:NullPointerException){
                Log.e(TAG, e.message, e)
            }

            // The snackbar appears even if the deletion failed; its action restores the row only
            // when tempItem was captured.
            val snackbar = Snackbar.make(binding.background, getString(R.string.undo), Snackbar.LENGTH_LONG)
            snackbar.view.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
            snackbar.setAction(getString(R.string.undo)){
                if (tempItem != null){
                    // Restores the deleted row, then asks the host to reload so every tab reflects
                    // it.
                    NotificationsDAO(context).undoDelete(tempItem)
                    notificationTabInterface?.reloadItems()
                }
            }
            snackbar.show()
        }
    }



    fun activateEditMode(): Boolean{
        // The elvis return yields false when there is no adapter, and edit mode starts only if
        // there is at least one row.
        return if ((notificationTabAdapter?.itemCount ?: return false) > 0) {
            notificationTabAdapter?.editModeEnabled = true
            notificationTabAdapter?.notifyDataSetChanged()
            // Detaching the swipe helper stops swipe deletion while rows are being checked.
            itemTouchHelper?.attachToRecyclerView(null)
            true
        }else false
    }


    fun deactivateEditMode(){
        notificationTabAdapter?.editModeEnabled = false
        notificationTabAdapter?.notifyDataSetChanged()
        // Reattaching restores swipe-to-delete once edit mode ends.
        itemTouchHelper?.attachToRecyclerView(binding.recyclerView)
    }

    fun deleteSelectedItems(currentTab: Int){
        notificationTabAdapter?.deleteSelectedItems(currentTab)
    }

    fun setCheckStatus(isChecked: Boolean){
        // Only the tab that is added, visible and user-visible applies select-all, so the host can
        // call this on every tab.
        if (isVisible && isAdded && userVisibleHint){
            // RecyclerView throws if its adapter is notified while layout is being computed, so
            // the change is skipped then.
            if (!binding.recyclerView.isComputingLayout) {
                notificationTabAdapter?.setAllCheckedStatus(isChecked)
            }
        }
    }

    override fun changeDeleteColor(isChecked: Boolean) {
        // Adapter selection events are passed on to the host so it can update its delete control.
        notificationTabInterface?.changeDeleteColor(isChecked)
    }


    override fun changeCheckStatus(newStatus: Boolean) {
        // Passes the adapter's overall checkbox state to the host.
        notificationTabInterface?.newCheckboxStatus(newStatus)
    }

    /**
     * Contract the host activity implements: one handler per notification type, plus callbacks for
     * removal, selection state and reloading.
     */
    interface NotificationTabInterface{
        fun notificationItemRemoved()
        fun notificationVessel(vessel: Vessel2, notification: HPHPushNotification)
        fun notificationContainer(container: Container2, notification: HPHPushNotification)
        fun notificationTransport(transport: HPHTransport, notification: HPHPushNotification)
        fun notificationNews(singleNewsID: String?, notification: HPHPushNotification)
        fun notificationFFCC(railway: Railway2, notification: HPHPushNotification)
        fun notificationManeuver(notification: HPHPushNotification)
        fun notificationAdvice(notification: HPHPushNotification, isFromNotifCenter: Boolean)
        fun newCheckboxStatus(newStatus: Boolean)
        fun changeDeleteColor(isChecked: Boolean)
        fun reloadItems()
    }

    override fun showNoConnectionDialog() {
        // The dialog is shown only while attached to an activity, tagged with the
        // NO_CONNECTION_DIALOG_TAG string.
        if (activity != null && activity!!.supportFragmentManager != null) {
            ManejadorFragments.mostrarDialogo(
                activity!!.supportFragmentManager,
                NoConnectionDialog.newInstance(),
                getString(R.string.NO_CONNECTION_DIALOG_TAG)
            )
        }
    }

}
