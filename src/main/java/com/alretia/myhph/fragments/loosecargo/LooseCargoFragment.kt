/*
 * Shows the loose-cargo data of one goods type as a vertical list and opens a details dialog when
 * the list asks for it. newInstance puts the response and the goods-type string into the
 * arguments, and onCreate reads them back. onViewCreated builds the list adapter only when both
 * are present, and passes this fragment as the adapter's listener. When the adapter calls
 * moreDetailsSelected, getTitle and getItems pick impoGoods or expoGoods by comparing goodsType
 * with the loose_impo string. They then hand that bol's name and values to
 * LooseCargoDetailsDialog.
 */
package com.alretia.myhph.fragments.loosecargo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.alretia.myhph.R
import com.alretia.myhph.adapters.LooseCargoTabRecyclerAdapter
import com.alretia.myhph.databinding.FragmentLooseCargoBinding
import com.alretia.myhph.dialog.LooseCargoDetailsDialog
import com.alretia.myhph.model.loosecargo.LooseCargoResponse
import tng.auxiliares.ManejadorFragments

class LooseCargoFragment : Fragment(), LooseCargoTabRecyclerAdapter.OnLooseCargoListInteractionListener {
    /**
     * Set only in onCreate from the arguments, and stays null when its key is absent.
     */
    private var looseCargoResponse: LooseCargoResponse? = null
    private var goodsType: String? = null
    private var _binding: FragmentLooseCargoBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey(ARG_LOOSE_CARGO)) {
                looseCargoResponse = it.getParcelable(ARG_LOOSE_CARGO)
            }
        }
        arguments?.let {
            if (it.containsKey(ARG_GOODS_TYPE)) {
                goodsType = it.getString(ARG_GOODS_TYPE)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        _binding = FragmentLooseCargoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the response or goods type is missing, no adapter is set and the list stays empty.
        if (context != null && looseCargoResponse != null && goodsType != null) {
            val looseCargoTabRecyclerAdapter = LooseCargoTabRecyclerAdapter(requireContext(), looseCargoResponse!!, goodsType!!, this)
            binding.goodsInfoListRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.goodsInfoListRV.adapter = looseCargoTabRecyclerAdapter
        }
    }

    /**
     * Called back by the list adapter. It does nothing when the fragment has no activity, and
     * otherwise shows the dialog through the activity's fragment manager.
     */
    override fun moreDetailsSelected() {
        activity?.let {
            ManejadorFragments.mostrarDialogo(it.supportFragmentManager, LooseCargoDetailsDialog.newInstance(getTitle(), getItems()), getString(R.string.Dialog_Client_Type_Tag))
        }
    }

    private fun getTitle(): String {
        var title = ""
        if (looseCargoResponse != null && context != null) {
            // Only an exact match with the loose_impo text selects impoGoods. Any other value,
            // including null, selects expoGoods.
            title = if (goodsType == requireContext().getString(R.string.loose_impo)) {
                looseCargoResponse!!.impoGoods.bol.name
            } else {
                looseCargoResponse!!.expoGoods.bol.name
            }
        }
        return title
    }

    /**
     * Returns an empty list when there is no response or no context, so the dialog then gets no
     * items.
     */
    private fun getItems(): ArrayList<String> {
        val items = ArrayList<String>()
        if (looseCargoResponse != null && context != null) {
            if (goodsType == requireContext().getString(R.string.loose_impo)) {
                items.addAll(looseCargoResponse!!.impoGoods.bol.values)
            } else {
                items.addAll(looseCargoResponse!!.expoGoods.bol.values)
            }
        }
        return items
    }

    companion object {
        private const val ARG_LOOSE_CARGO = "LOOSE_CARGO"
        private const val ARG_GOODS_TYPE = "GOODS_TYPE"

        /**
         * The response goes in as a Parcelable and the type as a String, matching the getters used
         * in onCreate.
         */
        fun newInstance(looseCargoResponse: LooseCargoResponse, goodsType: String): LooseCargoFragment {
            return LooseCargoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_LOOSE_CARGO, looseCargoResponse)
                    putString(ARG_GOODS_TYPE, goodsType)
                }
            }
        }
    }
}
