/*
 * Shows the companies passed in through the fragment arguments as a list inside a sized dialog,
 * with one radio button per row for picking a company. The inner adapter reads the dialog's
 * companies list and selection fields directly. Its holders update those fields on each click, so
 * the checked row is tracked by the company's hashCode rather than by view. Each new selection
 * goes to the listener registered through setListener, and the OK button only dismisses the
 * dialog.
 */
package com.alretia.myhph.fragmentdialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.databinding.DialogCompaniesBinding;
import com.alretia.myhph.databinding.ItemCompanyListBinding;
import com.alretia.myhph.model.Company;

import java.util.ArrayList;

import tng.auxiliares.ScreenUtils;

public class DialogCompaniesResultList extends DialogFragment {

    private static final String COMPANIES_KEY = "companies_key";
    private CompaniesRecyclerAdapter adapter;
    private ArrayList<Company> companies;
    private DialogCompaniesResultListListener listener;
    /**
     * Radio button view of the last selected row, unchecked directly as soon as a different row is
     * picked.
     */
    private AppCompatRadioButton lastRadioButton;
    /**
     * Hash of the selected company, widened to long and compared against each bound company's
     * hashCode; starts at -1 before any selection.
     */
    private long lastHashCodeSelection = -1;
    /**
     * Adapter position of the selected row, rebound when another row is chosen; stays -1 until the
     * first selection.
     */
    private int lastPosition = -1;

    /**
     * The companies travel in the arguments Bundle as a Parcelable list, so they are restored with
     * the fragment, and onCreate reads them back.
     */
    public static DialogCompaniesResultList newInstance(ArrayList<Company> companies) {
        final Bundle args = new Bundle();
        args.putParcelableArrayList(COMPANIES_KEY, companies);
        final DialogCompaniesResultList fragment = new DialogCompaniesResultList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Sizes the window to 90% of screen width and 80% of height, truncated to int: a
            // 1080x1920 screen gives 972x1536.
            getDialog().getWindow().setLayout((int) (ScreenUtils.getScreenWidthPixels() * 0.9), (int) (ScreenUtils.getScreenHeightPixels() * 0.8));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is applied before super.onCreate. The companies are read before the adapter is
        // built because the adapter reads that field on every bind and count.
        setStyle(STYLE_NO_TITLE, R.style.mobilePortDialogV2);
        companies = getArguments().getParcelableArrayList(COMPANIES_KEY);
        adapter = new CompaniesRecyclerAdapter();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final DialogCompaniesBinding companiesBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_companies, container, false);

        companiesBinding.companiesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        companiesBinding.companiesRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        companiesBinding.companiesRecycler.setAdapter(adapter);

        companiesBinding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return companiesBinding.getRoot();
    }

    /**
     * The listener lives only in this field, so it stays null unless it is set on this instance;
     * selections then update the rows without any callback.
     */
    public void setListener(DialogCompaniesResultListListener listener) {
        this.listener = listener;
    }

    public interface DialogCompaniesResultListListener {

        void onCompanySelected(Company company);

    }

    private class CompaniesRecyclerAdapter extends RecyclerView.Adapter<CompaniesRecyclerAdapter.CompanyHolder> {

        @NonNull
        @Override
        public CompanyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final ItemCompanyListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_company_list, parent, false);
            return new CompanyHolder(binding.getRoot());
        }

        @Override
        public void onBindViewHolder(@NonNull CompanyHolder holder, int position) {
            holder.itemBinding.setCompany(companies.get(position));
            // Rows are recycled, so the check state is recomputed on every bind from the stored
            // hash instead of carrying over from the row this holder showed before.
            holder.itemBinding.radioButton.setChecked(lastHashCodeSelection == companies.get(position).hashCode());
        }

        @Override
        public int getItemCount() {
            // Missing arguments yield an empty list rather than a crash.
            return companies == null?0:companies.size();
        }

        class CompanyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ItemCompanyListBinding itemBinding;

            CompanyHolder(@NonNull View itemView) {
                super(itemView);
                itemBinding = DataBindingUtil.bind(itemView);
                // Both the radio button and the whole row route to onClick, so tapping anywhere on
                // the row selects it.
                itemBinding.radioButton.setOnClickListener(this);
                itemBinding.getRoot().setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                final Company tempCompany = companies.get(getAdapterPosition());
                // Tapping the company that is already selected does nothing, so the listener is
                // not notified twice for the same choice.
                if (tempCompany.hashCode() == lastHashCodeSelection) {
                    return;
                }
                if (view.getId() == R.id.viewroot) {
                    selectItem(tempCompany, itemBinding.radioButton);
                } else if (view.getId() == R.id.radioButton) {
                    selectItem(tempCompany, itemBinding.radioButton);
                }
            }

            private void selectItem(Company company, AppCompatRadioButton radioButton) {
                // The first selection has no previous button. Otherwise the old button is
                // unchecked at once and its position is queued for rebinding, which runs on a
                // later layout pass after the new hash below is stored, so it stays unchecked.
                if (lastRadioButton != null) {
                    lastRadioButton.setChecked(false);
                    notifyItemChanged(lastPosition);
                }

                lastHashCodeSelection = company.hashCode();
                lastPosition = getAdapterPosition();
                lastRadioButton = radioButton;
                lastRadioButton.setChecked(true);

                if (listener != null) {
                    // The company is looked up again by its current adapter position and passed on
                    // only if a listener is set.
                    listener.onCompanySelected(companies.get(getAdapterPosition()));
                }
            }
        }
    }
}
