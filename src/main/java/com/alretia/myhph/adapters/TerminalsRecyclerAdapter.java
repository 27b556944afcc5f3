/*
 * Shows a list of Terminal items as cards, each with a picture and an icon chosen from the
 * terminal's company id, and reports taps through OnTerminalItemClickListener. The adapter keeps
 * the very list the caller passed in. It reads that list for the count, for binding and for
 * clicks, and hands it back from getAllItems. Each TerminalHolder sends taps on the whole card and
 * on its info button through one throttled handler, which finds the tapped Terminal by adapter
 * position.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;

import java.util.ArrayList;

import tng.modelo.Terminal;

public class TerminalsRecyclerAdapter extends RecyclerView.Adapter<TerminalsRecyclerAdapter.TerminalHolder> {

    /**
     * Company id values that onBindViewHolder compares with getCompanyId to pick the drawables;
     * the match is an exact string comparison in the switch.
     */
    private static final String ICAVE = "1";
    private static final String LCT = "2";
    private static final String TIMSA = "3";
    private static final String EIT = "4";
    private static final String TILH = "5";

    private Context context;
    private ArrayList<Terminal> terminals;
    private OnTerminalItemClickListener listener;

    public TerminalsRecyclerAdapter(Context context, ArrayList<Terminal> terminals,
                                    OnTerminalItemClickListener listener) {
        this.terminals = terminals;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public TerminalHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be built for it.
        View view = inflater.inflate(R.layout.item_terminal, parent, false);

        return new TerminalHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(TerminalHolder holder, int position) {
        // An id that matches none of the five constants sets neither image.
        String terminalId = terminals.get(position).getCompanyId();
        switch (terminalId) {
            case ICAVE:
                holder.terminalPicture.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icave));
                holder.iconTerminal.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_icave));
                break;
            case LCT:
                holder.terminalPicture.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.lct));
                holder.iconTerminal.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_lct));
                break;
            case TIMSA:
                holder.terminalPicture.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.timsa));
                holder.iconTerminal.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_timsa));
                break;
            case EIT:
                holder.terminalPicture.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eit));
                holder.iconTerminal.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_eit));
                break;
            case TILH:
                holder.terminalPicture.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tilh));
                holder.iconTerminal.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_tilh));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return terminals == null ? 0 : terminals.size();
    }

    /**
     * Returns the same list the adapter renders, not a copy.
     */
    public ArrayList<Terminal> getAllItems() {
        return terminals;
    }

    /**
     * Inner (non-static) so onClick can read the adapter's terminals list directly.
     */
    class TerminalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ConstraintLayout container;
        ImageView iconTerminal;
        ImageView terminalPicture;
        AppCompatButton infoTerminal;
        /**
         * Time of the last accepted tap on this row, in elapsedRealtime milliseconds; starts at 0.
         */
        private long lastTimeClick;
        private final int MIN_TIME_CLICK = 1000;

        OnTerminalItemClickListener listener;

        TerminalHolder(View itemView, OnTerminalItemClickListener listener) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            iconTerminal = itemView.findViewById(R.id.icon_terminal);
            terminalPicture = itemView.findViewById(R.id.img_terminal);
            infoTerminal = itemView.findViewById(R.id.btn_info_terminal);

            // Both the card and the info button route to onClick below, which tells them apart by
            // view id.
            container.setOnClickListener(this);

            infoTerminal.setOnClickListener(this);

            this.listener = listener;
        }

        @Override
        public void onClick(View view) {

            // Taps within MIN_TIME_CLICK (1000 ms) of the last accepted one are dropped; e.g. taps
            // at 5000 and 5600 ms deliver only the first. The window is kept per row, so taps on
            // different rows are not throttled against each other.
            if ((SystemClock.elapsedRealtime() - lastTimeClick) < MIN_TIME_CLICK) {
                return;
            }

            if (listener == null) {
                return;
            }

            // The time is recorded before the position check, so a tap that finds no position
            // still starts a new 1000 ms window.
            lastTimeClick = SystemClock.elapsedRealtime();

            // NO_POSITION comes back while the item is being removed or the adapter has pending
            // updates; without this check terminals.get would be called with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            Terminal terminal = terminals.get(position);

            if (view.getId() == R.id.container) {
                listener.onSelectTerminal(terminal);
            } else if (view.getId() == R.id.btn_info_terminal) {
                listener.onInfoClick(terminal);
            }
        }
    }

    /**
     * onSelectTerminal fires for a tap on the card body, onInfoClick for a tap on the info button,
     * each with the Terminal at the tapped position.
     */
    public interface OnTerminalItemClickListener {
        void onSelectTerminal(Terminal terminal);

        void onInfoClick(Terminal terminal);
    }
}
