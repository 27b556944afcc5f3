/*
 * Shows the main menu as cards whose items are string resource ids: each id picks the card's icon
 * in a switch and is resolved to text for its title. A tap on a card passes the item's resource
 * id, not its position, to the OnMenuItemClickListener, after a one-second guard against repeated
 * taps. Each holder keeps its own copy of the listener and its own time of the last accepted tap.
 * addAll swaps in a new list of ids and redraws everything.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;

import java.util.ArrayList;

/**
 * Adaptador para las opciones que se muestran en el menú principal.
 */
public class MenuRecyclerAdapter extends RecyclerView.Adapter<MenuRecyclerAdapter.MenuHolder>{

    /**
     * String resource ids; each one is both the source of the title text and the key for the icon.
     */
    private ArrayList<Integer> items;
    private Context context;
    private OnMenuItemClickListener onMenuItemClickListener;

    public interface OnMenuItemClickListener {
        void itemSelected(int index);
    }

    class MenuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * In milliseconds; elapsedRealtime counts from boot and does not move when the wall clock
         * is changed.
         */
        private final int MIN_TIME_CLICK = 1000;
        private long lastTimeClick;
        OnMenuItemClickListener onMenuItemClickListener;
        CardView cardView;
        ImageView menuIcon;
        TextView menuTitle;

        MenuHolder(View itemView, OnMenuItemClickListener onMenuItemClickListener) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            menuIcon = itemView.findViewById(R.id.menuIcon);
            menuTitle = itemView.findViewById(R.id.menuTitle);

            cardView.setOnClickListener(this);
            this.onMenuItemClickListener = onMenuItemClickListener;
        }

        @Override
        public void onClick(View v) {

            // protect from double tap
            if(SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK){
                return;
            }

            if(onMenuItemClickListener == null){
                return;
            }

            // The time is stored only when a listener exists, so taps without a listener never
            // open the guard window.
            lastTimeClick = SystemClock.elapsedRealtime();

            try{
                onMenuItemClickListener.itemSelected(items.get(getAdapterPosition()));
            } catch(IndexOutOfBoundsException e){
                e.printStackTrace();
            }

        }
    }

    public MenuRecyclerAdapter(Context context, ArrayList<Integer> items, OnMenuItemClickListener onMenuItemClickListener) {
        this.context = context;
        this.items = items;
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType){

        View v = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        return new MenuHolder(v, this.onMenuItemClickListener);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each position its own type, so a holder is
        // only reused for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position){
        int menuItem = items.get(position);

        // An id with no matching case leaves the icon as the layout provides it.
        switch(menuItem) {
            case R.string.consultas:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.queries));
                break;
            case R.string.itineratio:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.schedule));
                break;
            case R.string.boleta:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bill_of_lading));
                break;
            case R.string.transportistas:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.transport));
                break;
            case R.string.placa:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.plate));
                break;
            case R.string.contenedor:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.container));
                break;
            case R.string.transparencia:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.billing));
                break;
            case R.string.loose_cargo:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.loose_cargo));
                break;
            case R.string.lcl_cargo:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.lcl_cargo));
                break;
            case R.string.noticias:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.news));
                break;
            case R.string.pedimento:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.document));
                break;
            case R.string.facturacion:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.queries));
                break;
            case R.string.booking:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.booking));
                break;
            case R.string.evaport:
                holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.contact_azul));
                break;
        }

        // getString needs each item to be a valid string resource id.
        holder.menuTitle.setText(context.getString(items.get(position)));
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    public void addAll(ArrayList<Integer> newItems){
        // The new list replaces the old one rather than being appended to it.
        items = newItems;
        notifyDataSetChanged();
    }
}
