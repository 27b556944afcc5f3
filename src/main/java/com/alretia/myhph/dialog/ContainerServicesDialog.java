/*
 * Shows a list of container services in a dialog, with a title taken from a content line and an OK
 * button that closes it. newInstance packs the list and the title into the fragment arguments,
 * onCreate unpacks them into fields, and onCreateView builds the screen. The inner adapter reads
 * the same services field for its count and rows, so the arguments must carry the list before the
 * view is built. Once the dialog window exists, it is made transparent, animated and sized to part
 * of the screen.
 */
package com.alretia.myhph.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.databinding.DialogContainerServicesBinding;
import com.alretia.myhph.databinding.ItemServicesBinding;
import com.alretia.myhph.model.ContainerServices;

import java.util.ArrayList;

import tng.auxiliares.ScreenUtils;

public class ContainerServicesDialog extends DialogFragment {

    private DialogContainerServicesBinding binding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window can be null before the dialog has one, so every window change sits behind
        // this check.
        if(getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Sizes are fractions of the screen in pixels, cut to int: on a 1080 by 1920 screen
            // this gives 972 by 1536.
            getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidthPixels() * 0.90), (int) (ScreenUtils.getScreenHeightPixels() * 0.80));
        }
    }

    private ArrayList<ContainerServices> services;
    private String contentLine;
    /**
     * The same keys are written in newInstance and read in onCreate, so both must stay in step.
     */
    private static final String CONTAINER_SERVICES_BUNDLE = "SERVICES";
    private static final String CONTENT_LINE_TITLE_BUNDLE = "CONTENT_LINE_TITLE";

    public static ContainerServicesDialog newInstance(ArrayList<ContainerServices> services, String contentLineTitle){
        Bundle args = new Bundle();
        args.putParcelableArrayList(CONTAINER_SERVICES_BUNDLE, services);
        args.putString(CONTENT_LINE_TITLE_BUNDLE, contentLineTitle);

        ContainerServicesDialog dialog = new ContainerServicesDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.mobilePortDialogV2);

        services = getArguments().getParcelableArrayList(CONTAINER_SERVICES_BUNDLE);
        // A missing title becomes an empty string, which makes onCreateView show an empty title
        // instead of failing on the string calls.
        contentLine = getArguments().getString(CONTENT_LINE_TITLE_BUNDLE, "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_container_services, container, false);
        binding.servicesRecycler.setAdapter(new ServicesAdapter());
        // The title drops the last word of the content line, when there is one
        String upperTitle = contentLine.toUpperCase();
        // The space index comes from the original text and cuts the upper-case copy: "dry van 40"
        // gives index 7 and the title "DRY VAN", while "reefer" has no space, gives -1 and shows
        // "REEFER" whole.
        int lastSpace = contentLine.lastIndexOf(" ");
        binding.tvTitle.setText(lastSpace < 0 ? upperTitle : upperTitle.substring(0, lastSpace));
        binding.servicesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.servicesRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        binding.ok.setText(R.string.lbl_aceptar_cambio);
        binding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return binding.getRoot();
    }
   
    /**
     * Non-static inner adapter, so it reads the dialog's services field directly; the row count is
     * the list size.
     */
    private class ServicesAdapter extends RecyclerView.Adapter<ServicesHolder>{
        @NonNull
        @Override
        public ServicesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Each row is inflated through data binding, and the holder gets the binding for that
            // row's root view.
            ItemServicesBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_services, parent, false);
            return new ServicesHolder(itemBinding.getRoot());
        }

        @Override
        public void onBindViewHolder(@NonNull ServicesHolder holder, int position) {
            // Hands the service at this position to the row layout's data-binding variable, which
            // fills the row's views.
            holder.binding.setService(services.get(position));
        }

        @Override
        public int getItemCount() {
            return services.size();
        }
    }

    /**
     * Keeps the row binding so onBindViewHolder can set a new service on a recycled row without
     * looking up views again.
     */
    class ServicesHolder extends RecyclerView.ViewHolder{
        ItemServicesBinding binding;
        ServicesHolder(@NonNull View itemView) {
            super(itemView);
            this.binding = DataBindingUtil.bind(itemView);
        }
    }

}
