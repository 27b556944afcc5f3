package com.alretia.myhph.fragments.schedule

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alretia.myhph.R
import com.alretia.myhph.databinding.FragmentNotificationCenterBinding
import com.alretia.myhph.fragments.NotificationTabFragment
import com.alretia.myhph.utils.Log
import tng.fragmentos.BaseFragment

/**
 * Notification centre: two NotificationTabFragment pages, unread (0) and read (1), in a pager that
 * follows the host's tabs. The host's toolbar switches a tab's edit mode and select-all box; this
 * fragment owns the delete button of edit mode.
 */
class NotificationCenterFragment : BaseFragment() {

    private lateinit var binding: FragmentNotificationCenterBinding

    private var pagerAdapter: NotificationPagerAdapter? = null

    private var notificationCenterInterface: NotificationCenterInterface? = null

    private var isFirstTime = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NotificationCenterInterface) notificationCenterInterface = context
    }

    override fun onDetach() {
        super.onDetach()
        notificationCenterInterface = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstTime = savedInstanceState?.getBoolean(ISFIRST_TIME_KEY, true) ?: true
        // Child fragment manager, so the tabs belong to this fragment.
        pagerAdapter = NotificationPagerAdapter(childFragmentManager)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ISFIRST_TIME_KEY, isFirstTime)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_center, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnDelete.visibility = View.GONE
        binding.btnDelete.setOnClickListener { deleteSelectedItems() }
        // Views built after the first setup (back from a notification's detail) attach the
        // adapter here; the first one waits for the enter animation.
        if (!isFirstTime) {
            setUpPager()
        }
    }

    /**
     * As in ScheduleFragment, the pager gets its adapter once the enter animation ends.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var anim: Animation? = null
        if (activity != null) {
            try {
                anim = AnimationUtils.loadAnimation(activity, nextAnim)
            } catch (exception: Resources.NotFoundException) {
                Log.e(TAG, "$exception", exception)
            }
        }
        if (anim != null) {
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    if (isFirstTime && isAdded && view != null) {
                        setUpPager()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        } else if (enter && isFirstTime && view != null) {
            // No animation to wait for.
            setUpPager()
        }
        return anim
    }

    private fun setUpPager() {
        isFirstTime = false
        binding.viewpager.adapter = pagerAdapter
        binding.viewpager.offscreenPageLimit = 1
        notificationCenterInterface?.setUpViewPager(binding.viewpager)
    }

    private fun tabFragment(tab: Int): NotificationTabFragment? {
        return pagerAdapter?.getRegisteredFragment(tab) as? NotificationTabFragment
    }

    /**
     * Switches edit mode of one tab. Turning it on fails (false) when the tab has no
     * notifications; turning it off always succeeds.
     */
    fun setEditMode(tab: Int, enabled: Boolean): Boolean {
        val fragment = tabFragment(tab) ?: return false
        return if (enabled) {
            val accepted = fragment.activateEditMode()
            if (accepted) {
                binding.btnDelete.visibility = View.VISIBLE
                changeDeleteColor(false)
            }
            accepted
        } else {
            fragment.deactivateEditMode()
            binding.btnDelete.visibility = View.GONE
            true
        }
    }

    /**
     * Select-all box of the host: checks or clears every row of the tab.
     */
    fun setCheckStatus(tab: Int, isChecked: Boolean) {
        val fragment = tabFragment(tab) ?: return
        fragment.setCheckStatus(isChecked)
        changeDeleteColor(isChecked)
    }

    /**
     * The delete button is active only while at least one row is checked.
     */
    fun changeDeleteColor(isChecked: Boolean) {
        val context = context ?: return
        binding.btnDelete.isEnabled = isChecked
        binding.btnDelete.setBackgroundColor(
            ContextCompat.getColor(context, if (isChecked) R.color.maneuvers_red else R.color.gris_main))
    }

    /**
     * An unread notification was opened: the read tab shows it now.
     */
    fun notifyItemRemoved() {
        tabFragment(1)?.notifyItemRemoved()
    }

    fun reloadItems() {
        for (tab in 0 until TAB_COUNT) {
            tabFragment(tab)?.reloadAdapterData(tab)
        }
    }

    private fun deleteSelectedItems() {
        val tab = binding.viewpager.currentItem
        val fragment = tabFragment(tab) ?: return
        fragment.deleteSelectedItems(tab)
        fragment.deactivateEditMode()
        binding.btnDelete.visibility = View.GONE
        notificationCenterInterface?.disableEditMode()
    }

    /**
     * One NotificationTabFragment per tab; instantiated pages are kept so the host's calls reach
     * them.
     */
    class NotificationPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        private val registeredFragments = SparseArray<Fragment>()

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            registeredFragments.put(position, fragment)
            return fragment
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
            registeredFragments.remove(position)
        }

        override fun getItem(position: Int): Fragment {
            return NotificationTabFragment.newInstance(position)
        }

        override fun getCount(): Int {
            return TAB_COUNT
        }

        fun getRegisteredFragment(position: Int): Fragment? {
            return registeredFragments[position]
        }
    }

    interface NotificationCenterInterface {
        fun setUpViewPager(viewPager: ViewPager)
        fun disableEditMode()
    }

    companion object {
        private const val TAG = "NotificationCenterFragment"
        private const val ISFIRST_TIME_KEY = "isFirstTime"
        private const val TAB_COUNT = 2

        fun newInstance(): NotificationCenterFragment {
            return NotificationCenterFragment()
        }
    }
}
