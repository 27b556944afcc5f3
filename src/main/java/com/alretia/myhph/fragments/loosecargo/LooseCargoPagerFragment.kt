/*
 * Hosts a ViewPager with one LooseCargoFragment page per goods-type string, and every page shares
 * the same loose-cargo response. newInstance stores the response and the type list in the
 * arguments, onCreate reads them, and onCreateView inflates the pager layout. The pager adapter is
 * only attached when the fragment's transition animation ends. After that, the hosting activity,
 * if it implements OnFragmentInteractionListener, receives the ViewPager through setUpViewPager.
 * onAttach sets that activity link and onDetach clears it.
 */
package com.alretia.myhph.fragments.loosecargo

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alretia.myhph.databinding.FragmentPagerBinding
import com.alretia.myhph.model.loosecargo.LooseCargoResponse
import com.alretia.myhph.utils.Log

class LooseCargoPagerFragment : Fragment() {
    /**
     * Filled only in onCreate, and both stay null if their argument keys are missing, which skips
     * pager setup.
     */
    private var looseCargoResponse: LooseCargoResponse? = null
    private var goodsTypes: ArrayList<String>? = null
    private var mListener: OnFragmentInteractionListener? = null
    private var _binding: FragmentPagerBinding? = null
    private val TAG = "LooseCargoPagerFragment"

    private val binding get() = _binding!!

    /**
     * Pager setup happens only in onAnimationEnd. When nextAnim cannot be loaded on enter, a
     * zero-length animation is used so that onAnimationEnd still runs.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        var anim: Animation? = null
        if (activity != null) {
            try {
                // A missing animation resource is logged and leaves anim null instead of failing
                // the transition.
                anim = AnimationUtils.loadAnimation(activity, nextAnim)
            } catch (exception: Resources.NotFoundException) {
                Log.e(TAG, "$exception", exception)
            }
        }
        // On exit with no loadable animation, null is returned, so no listener is attached and no
        // setup runs.
        if (anim == null && enter) {
            // Keeps the opacity at 1 from start to end, so the view does not visibly change while
            // the end callback still fires.
            anim = AlphaAnimation(1f, 1f)
        }
        if (anim != null) {
            // The pager is only set up once the enter animation has finished
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // The callback runs after the transaction, so this check confirms the fragment
                    // is still added and visible with its view in place before binding is touched.
                    if (isAdded && isVisible && userVisibleHint) {
                        // Uses the child manager so the page fragments are nested inside this
                        // fragment.
                        val fragmentManager: FragmentManager? = childFragmentManager
                        if (fragmentManager != null && looseCargoResponse != null && goodsTypes != null) {
                            val looseCargoPagerAdapter = LooseCargoPagerAdapter(fragmentManager, looseCargoResponse!!, goodsTypes!!)
                            binding.viewpager.adapter = looseCargoPagerAdapter
                            // Called after the adapter is set, so the listener sees the pager
                            // already holding its pages.
                            mListener?.setUpViewPager(binding.viewpager)
                        }
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        return anim
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey(ARG_LOOSE_CARGO)) {
                looseCargoResponse = it.getParcelable(ARG_LOOSE_CARGO)
            }
        }
        arguments?.let {
            if (it.containsKey(ARG_GOODS_TYPES)) {
                goodsTypes = it.getStringArrayList(ARG_GOODS_TYPES)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Page at position i shows goodsTypes[i]. For example, with ["impo", "expo"] getCount returns
     * 2, and position 1 builds a LooseCargoFragment for "expo".
     */
    class LooseCargoPagerAdapter(fm: FragmentManager, private val looseCargoResponse: LooseCargoResponse, goodsTypes: List<String>) : FragmentStatePagerAdapter(fm) {
        /**
         * Holds the fragments currently instantiated, keyed by position. Entries are added in
         * instantiateItem and removed in destroyItem.
         */
        private val registeredFragments = SparseArray<Fragment>()
        private val goodsTypes = ArrayList<String>()
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The superclass either restores a saved page or calls getItem for a new one, and the
            // result is recorded either way.
            val fragment = super.instantiateItem(container, position) as Fragment
            registeredFragments.put(position, fragment)
            return fragment
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
            registeredFragments.remove(position)
        }

        override fun getItem(position: Int): Fragment {
            return LooseCargoFragment.newInstance(looseCargoResponse, goodsTypes[position])
        }

        override fun getCount(): Int {
            return goodsTypes.size
        }

        /**
         * Only positions currently held in registeredFragments, meaning instantiated and not yet
         * destroyed, are found here.
         */
        fun getRegisteredFragment(position: Int): Fragment {
            return registeredFragments[position]
        }

        /**
         * Runs after the goodsTypes property above is initialized, because property initializers
         * and init blocks run in declaration order. The constructor list is copied, so later
         * changes to the caller's list do not change getCount.
         */
        init {
            this.goodsTypes.addAll(goodsTypes)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the context does not implement the interface, mListener stays null and setUpViewPager
        // is silently skipped.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that an animation ending after detachment does not call the old activity.
        mListener = null
    }

    interface OnFragmentInteractionListener {
        fun setUpViewPager(viewPager: ViewPager)
    }

    companion object {
        private const val ARG_LOOSE_CARGO = "LOOSE_CARGO"
        private const val ARG_GOODS_TYPES = "GOODS_TYPE"

        /**
         * The list is stored with putStringArrayList, matching getStringArrayList in onCreate.
         */
        fun newInstance(looseCargoResponse: LooseCargoResponse, goodsTypes: ArrayList<String>): LooseCargoPagerFragment {
            return LooseCargoPagerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_LOOSE_CARGO, looseCargoResponse)
                    putStringArrayList(ARG_GOODS_TYPES, goodsTypes)
                }
            }
        }
    }
}
