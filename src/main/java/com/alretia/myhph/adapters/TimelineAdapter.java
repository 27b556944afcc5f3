/*
 * Renders a list of Events as a vertical timeline of data-bound rows. Each row's lines, circle and
 * bubble are dimmed or emphasised by comparing its position with lastPosition, the index of the
 * event matching the firstEvent passed in. Binding runs in a fixed order: first the timeline
 * decorations, then the data-binding variable, then setRowItems. setRowItems adds transport icons,
 * content rows and an optional transport-detail button, and hides cards left empty. Row clicks go
 * to one OnEventItemListener set through addEventListener, and the button clicks share a single
 * 1000 ms throttle across all rows.
 */
package com.alretia.myhph.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;
import com.alretia.myhph.databinding.RowItemTimelineBinding;
import com.alretia.myhph.model.ArrivalTransport;
import com.alretia.myhph.model.Events;
import com.alretia.myhph.model.RemoveTransport;
import com.alretia.myhph.model.TransportDetail;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;

import tng.auxiliares.ScreenUtils;
import tng.modelo.Terminal;

public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = TimelineAdapter.class.getSimpleName();
    private OnEventItemListener eventListener;
    private ArrayList<Events> events;
    /**
     * Index of the event matching firstEvent: rows before it draw as passed and rows after it fade
     * to 0.3 alpha. -1 means no match, so every row fades.
     */
    private int lastPosition = -1;
    private Context context;
    private static final int MIN_TIME_CLICK = 1000;
    /**
     * Shared by every button row and every transport-detail button of this adapter, so a tap
     * anywhere within 1000 ms of the last accepted one is dropped.
     */
    private long tiempoUltimoClick;
    private String sealMessage;
    private ArrivalTransport arrivalTransport;
    /**
     * Set through setArrivalRemoveTransport and read only when a transport-detail button is built,
     * to decide whether to attach it.
     */
    private RemoveTransport removeTransport;
    private Terminal terminal;
    public static final String TILH = "5";
    private static final String TRANSPORT_DETAIL_TAG = "transportDetailRow";

    /**
     * The list is copied so later changes to the caller's list do not alter what is rendered. If
     * no event matches, getLastPosition returns the field's current value, which is still -1 here
     * because the field initializer has already run.
     */
    public TimelineAdapter(Context context, ArrayList<Events> events, Events firstEvent, Terminal terminal) {
        this.context = context;
        this.events = new ArrayList<>(events);
        lastPosition = getLastPosition(events, firstEvent);
        this.terminal = terminal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowItemTimelineBinding rowItemTimelineBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_item_timeline, parent, false);
        RecyclerView.ViewHolder viewHolder = new BindingHolder(rowItemTimelineBinding.getRoot());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingHolder bindingHolder = (BindingHolder) holder;
        Events event = events.get(position);

        // Runs first so the decorations are reset for this position before any content is bound.
        setTimelineItemsVisibility(position, bindingHolder.getBinding());

        // executePendingBindings applies the event to the views now instead of on the next frame.
        // setRowItems reads eventName, eventDetail and the transport texts to decide which cards
        // to hide, so it must run after this.
        bindingHolder.getBinding().setVariable(4, event);
        bindingHolder.getBinding().executePendingBindings();

        setRowItems(position, bindingHolder.getBinding());
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onClick(View view) {
        // Only the seals info icon uses this handler; its tag holds the first content message set
        // in setRowItems. This path has no click throttle.
        if (view.getId() == R.id.sealsIcon) {
            if (eventListener != null) {
                eventListener.onSealsInfoClick(view, (String) view.getTag());
            }
        }
    }

    private void setTimelineItemsVisibility(int position, RowItemTimelineBinding rowItemTimelineBinding) {
        // Every alpha is reset to 1 because a recycled row may still carry the dimming of a row it
        // showed before.
        rowItemTimelineBinding.circle.setAlpha(1f);
        rowItemTimelineBinding.bubbleContainer.setAlpha(1f);
        rowItemTimelineBinding.topLine.setAlpha(1f);
        rowItemTimelineBinding.bottomLine.setAlpha(1f);
        rowItemTimelineBinding.topLineWider.setAlpha(1f);
        rowItemTimelineBinding.bottomLineWider.setAlpha(1f);

        // The first row has no line above it and the last none below. A middle row's wider lines
        // are not set here; the lastPosition block below decides them.
        if (position == 0) {
            rowItemTimelineBinding.topLine.setVisibility(View.INVISIBLE);
            rowItemTimelineBinding.topLineWider.setVisibility(View.INVISIBLE);
            rowItemTimelineBinding.bottomLine.setVisibility(View.VISIBLE);
        } else if (position == events.size() - 1) {
            rowItemTimelineBinding.topLine.setVisibility(View.VISIBLE);
            rowItemTimelineBinding.bottomLine.setVisibility(View.INVISIBLE);
            rowItemTimelineBinding.bottomLineWider.setVisibility(View.INVISIBLE);
        } else {
            rowItemTimelineBinding.topLine.setVisibility(View.VISIBLE);
            rowItemTimelineBinding.bottomLine.setVisibility(View.VISIBLE);
        }

        // Example with five rows and lastPosition 2: row 0 shows the wider line below, row 1 wider
        // lines on both sides, and row 2 the wider line above and the bigger circle but no wider
        // line below. Rows 3 and 4 hide the wider line below.
        if (lastPosition != -1) {
            if (position >= lastPosition) {
                if (position >= 0 && position < events.size() - 1) {
                    rowItemTimelineBinding.bottomLineWider.setVisibility(View.INVISIBLE);
                }
                if (position > 0 && position == lastPosition) {
                    rowItemTimelineBinding.topLineWider.setVisibility(View.VISIBLE);
                }
            } else {
                if (position >= 0 && position < events.size() - 1) {
                    rowItemTimelineBinding.bottomLineWider.setVisibility(View.VISIBLE);
                }
                if (position > 0) {
                    rowItemTimelineBinding.topLineWider.setVisibility(View.VISIBLE);
                }
            }
            if (position == lastPosition) {
                rowItemTimelineBinding.biggerCircle.setVisibility(View.VISIBLE);
            } else {
                rowItemTimelineBinding.biggerCircle.setVisibility(View.INVISIBLE);
            }
        } else {
            rowItemTimelineBinding.topLine.setAlpha(0.3f);
            rowItemTimelineBinding.bottomLine.setAlpha(0.3f);
            rowItemTimelineBinding.topLineWider.setVisibility(View.INVISIBLE);
            rowItemTimelineBinding.bottomLineWider.setVisibility(View.INVISIBLE);
            rowItemTimelineBinding.biggerCircle.setVisibility(View.INVISIBLE);
        }

        // The bubble background is tinted on each bind with SRC_IN, which keeps the drawable's
        // shape and replaces its colour.
        rowItemTimelineBinding.bubbleContainer.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.hamburger_menu_light_blue), PorterDuff.Mode.SRC_IN);

        // Rows after lastPosition fade their circle and bubble; with lastPosition -1 that is every
        // row.
        if (position > lastPosition) {
            rowItemTimelineBinding.circle.setAlpha(0.3f);
            rowItemTimelineBinding.bubbleContainer.setAlpha(0.3f);
        }

        // At lastPosition only the lines below fade, so the path reads as reaching this row but
        // not beyond it; later rows fade lines on both sides.
        if (position == lastPosition) {
            rowItemTimelineBinding.bottomLineWider.setAlpha(0.3f);
            rowItemTimelineBinding.bottomLine.setAlpha(0.3f);
        } else if (position > lastPosition) {
            rowItemTimelineBinding.topLineWider.setAlpha(0.3f);
            rowItemTimelineBinding.topLine.setAlpha(0.3f);
            rowItemTimelineBinding.bottomLineWider.setAlpha(0.3f);
            rowItemTimelineBinding.bottomLine.setAlpha(0.3f);
        }
    }

    /**
     * Fills the parts of a row that data binding does not: the transport type icon, the content
     * rows inside seals and the transport-detail button. It then hides each card whose views ended
     * up empty. Because holders are reused, the views added here are removed at the start of the
     * next bind of the same holder.
     */
    private void setRowItems(int position, RowItemTimelineBinding rowItemTimelineBinding) {
        boolean showTransportDetail = false;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Seteo imagen de tipo de transporte
        if (events.get(position).getTransportDetail() != null) {
            if (events.get(position).getTransportDetail().getTransportType() != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowItemTimelineBinding.transportTypeIcon.getLayoutParams();
                rowItemTimelineBinding.transportTypeIcon.setVisibility(View.VISIBLE);
                TransportDetail mTransportDetail = events.get(position).getTransportDetail();
                // Type names are matched upper-cased, so "vessel" and "Vessel" both pick the
                // vessel icon. Only the transport group can turn on the detail button, and only
                // through showButtonForTransportDetail. That group's icon is 30 dp tall and the
                // others 50 dp; an unknown type hides the icon.
                switch (mTransportDetail.getTransportType().toUpperCase()) {
                    case "TRANSPORTE":
                    case "TRANSPORT":
                    case "GATES":
                    case "PUERTAS":
                    case "SPF":
                        showTransportDetail = showButtonForTransportDetail(mTransportDetail);
                        rowItemTimelineBinding.transportTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.transport));
                        layoutParams.height = ScreenUtils.dpToPx(30);
                        break;

                    case "BUQUE":
                    case "VESSEL":
                        rowItemTimelineBinding.transportTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vessel));
                        layoutParams.height = ScreenUtils.dpToPx(50);
                        break;

                    case "CONTAINER":
                    case "CONTENEDOR":
                        rowItemTimelineBinding.transportTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_contenedor_pantalla_detalle));
                        layoutParams.height = ScreenUtils.dpToPx(50);
                        break;

                    case "FFCC":
                    case "FERROCARRIL":
                    case "RAIL":
                        rowItemTimelineBinding.transportTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.railway));
                        layoutParams.height = ScreenUtils.dpToPx(50);
                        break;

                    default:
                        rowItemTimelineBinding.transportTypeIcon.setVisibility(View.GONE);
                }
                // The params are set back on the view so the changed height takes effect.
                rowItemTimelineBinding.transportTypeIcon.setLayoutParams(layoutParams);
            }
        } else {
            rowItemTimelineBinding.transportTypeIcon.setVisibility(View.GONE);
        }

        // Seteo de content detail
        View oldTransportRow = rowItemTimelineBinding.bubbleContainer.findViewWithTag(TRANSPORT_DETAIL_TAG);
        // The detail button from a previous bind is found by its tag and dropped, and all earlier
        // content rows are cleared, so a reused holder does not show another event's rows.
        if (oldTransportRow != null) {
            rowItemTimelineBinding.bubbleContainer.removeView(oldTransportRow);
        }
        rowItemTimelineBinding.seals.removeAllViews();
        if (events.get(position).getContentDetail() != null) {

            // Seteo opciones de contenido detallado
            if (events.get(position).getContentDetail().getContentLine() != null && events.get(position).getContentDetail().getContentLine().size() > 0) {
                // Empty lines are skipped entirely. The event's button type, compared ignoring
                // case, decides the kind of every row: INFO adds text rows plus the info icon,
                // BUTTON adds rows with a button, and any other value adds plain text rows.
                String messageID = null;
                ArrayList<String> c = events.get(position).getContentDetail().getContentLine();
                ArrayList<String> serviceIds = events.get(position).getContentDetail().getContentServiceID();

                // Index into the button messages and service ids; only advanced for button rows
                int k = 0;
                for (String contentLine : c) {
                    if (!TextUtils.isEmpty(contentLine)) {
                        if (events.get(position).getContentDetail().getContentButtonType().equalsIgnoreCase("INFO")) {

                            // INFO narrows the seals column to weight 8 while the info icon is
                            // shown; the other kinds use weight 10 with the icon gone.
                            rowItemTimelineBinding.seals.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowItemTimelineBinding.seals.getLayoutParams();
                            layoutParams.weight = 8;
                            rowItemTimelineBinding.seals.setLayoutParams(layoutParams);

                            View sealsRow = inflater.inflate(R.layout.item_seals_row, rowItemTimelineBinding.seals, false);
                            TextView sealText = sealsRow.findViewById(R.id.sealText);
                            sealText.setText(contentLine);

                            rowItemTimelineBinding.sealsIcon.setVisibility(View.VISIBLE);

                            ArrayList<String> contentMessage = events.get(position).getContentDetail().getContentMessage();
                            // The icon carries only the first message, whatever the number of
                            // lines. With no messages, no click listener is set on the icon in
                            // this bind.
                            if (contentMessage != null && !contentMessage.isEmpty()) {
                                sealMessage = contentMessage.get(0);
                                rowItemTimelineBinding.sealsIcon.setTag(contentMessage.get(0));
                                rowItemTimelineBinding.sealsIcon.setOnClickListener(this);
                            }
                            rowItemTimelineBinding.seals.addView(sealsRow, rowItemTimelineBinding.seals.getChildCount(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        } else if (events.get(position).getContentDetail().getContentButtonType().equalsIgnoreCase("BUTTON")) {
                            rowItemTimelineBinding.sealsIcon.setVisibility(View.GONE);
                            rowItemTimelineBinding.seals.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowItemTimelineBinding.seals.getLayoutParams();
                            layoutParams.weight = 10;
                            rowItemTimelineBinding.seals.setLayoutParams(layoutParams);

                            View servicesRow = inflater.inflate(R.layout.item_services_row, rowItemTimelineBinding.seals, false);
                            TextView servicesText = servicesRow.findViewById(R.id.services);
                            TextView servicesButton = servicesRow.findViewById(R.id.servicesButton);
                            servicesText.setText(contentLine);
                            // The button message and the service id are read at the same index k.
                            // If either list is shorter than the number of button rows, the
                            // exception is logged and the row keeps its layout text with no click
                            // listener added. Example: lines "A", "", "B" with one message and one
                            // id: "A" uses index 0, the empty line is skipped, and "B" fails at
                            // index 1.
                            try {
                                messageID = events.get(position).getContentDetail().getContentButtonMessage().get(k);
                                addButtonClickListener(servicesButton, serviceIds.get(k), contentLine);
                            } catch (IndexOutOfBoundsException e) {
                                Log.e(TAG, "" + e, e);
                                messageID = "";
                            }
                            if (messageID != null && !TextUtils.isEmpty(messageID)) {
                                servicesButton.setText(messageID);
                            }
                            rowItemTimelineBinding.seals.addView(servicesRow, rowItemTimelineBinding.seals.getChildCount());
                            k++;

                        } else {
                            rowItemTimelineBinding.seals.setVisibility(View.VISIBLE);
                            rowItemTimelineBinding.sealsIcon.setVisibility(View.GONE);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowItemTimelineBinding.seals.getLayoutParams();
                            layoutParams.weight = 10;
                            rowItemTimelineBinding.seals.setLayoutParams(layoutParams);

                            View sealsRow = inflater.inflate(R.layout.item_seals_row, rowItemTimelineBinding.seals, false);
                            TextView sealText = sealsRow.findViewById(R.id.sealText);
                            sealText.setText(contentLine);
                            rowItemTimelineBinding.seals.addView(sealsRow, rowItemTimelineBinding.seals.getChildCount(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
                // The detail button is only considered when the event has at least one content
                // line, since this check sits inside that branch.
                if (showTransportDetail) {
                    addTransportDetailButton(rowItemTimelineBinding.bubbleContainer, events.get(position));
                }
            } else {
                rowItemTimelineBinding.seals.setVisibility(View.GONE);
                rowItemTimelineBinding.sealsIcon.setVisibility(View.GONE);
            }
        } else {
            rowItemTimelineBinding.seals.setVisibility(View.GONE);
            rowItemTimelineBinding.sealsIcon.setVisibility(View.GONE);
        }

        // Si cardview de evento simple no tiene nada se oculta
        if (TextUtils.isEmpty(rowItemTimelineBinding.eventName.getText()) && TextUtils.isEmpty(rowItemTimelineBinding.eventDetail.getText())) {
            rowItemTimelineBinding.simpleCard.setVisibility(View.GONE);
        } else {
            rowItemTimelineBinding.simpleCard.setVisibility(View.VISIBLE);
        }

        // Si cardview de transporte no tiene nada se oculta
        if (TextUtils.isEmpty(rowItemTimelineBinding.transportName.getText())
                && TextUtils.isEmpty(rowItemTimelineBinding.transportDetail.getText())
                && TextUtils.isEmpty(rowItemTimelineBinding.transportReference.getText())
                && rowItemTimelineBinding.transportTypeIcon.getVisibility() == View.GONE) {

            // An icon left visible keeps the card shown even when all three texts are empty.
            rowItemTimelineBinding.transportCard.setVisibility(View.GONE);
        } else {
            rowItemTimelineBinding.transportCard.setVisibility(View.VISIBLE);
        }

        // Si cardview de contenido no tiene nada se oculta
        if (rowItemTimelineBinding.seals.getVisibility() == View.GONE && rowItemTimelineBinding.sealsIcon.getVisibility() == View.GONE) {
            rowItemTimelineBinding.contentCard.setVisibility(View.GONE);
        } else {
            rowItemTimelineBinding.contentCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each button row gets its own listener carrying its service id and line text, while the
     * throttle uses the adapter-wide tiempoUltimoClick.
     */
    private void addButtonClickListener(View view, final String id, final String contentLine) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: taps at 10000 ms on one row and 10400 ms on another deliver only the
                // first.
                if ((SystemClock.elapsedRealtime() - tiempoUltimoClick) < MIN_TIME_CLICK) {
                    return;
                }
                tiempoUltimoClick = SystemClock.elapsedRealtime();
                if (eventListener != null) {
                    eventListener.onDetailButtonClick(view, id, contentLine);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. With none set, button taps still restart the throttle window
     * but reach no one.
     */
    public void addEventListener(OnEventItemListener listener) {
        this.eventListener = listener;
    }

    /**
     * onDetailButtonClick receives a BUTTON row's service id and line, onSealsInfoClick the first
     * content message of an INFO event, and onTransportDetailClick the transport detail, name and
     * whether the event counts as an arrival.
     */
    public interface OnEventItemListener {
        void onDetailButtonClick(View view, String id, String contentLine);

        void onSealsInfoClick(View view, String sealMessage);

        void onTransportDetailClick(String detail, String transportName, boolean isArrival);
    }

    /**
     * Keeps the row's binding so each bind reaches its views without lookups.
     */
    private class BindingHolder extends RecyclerView.ViewHolder {
        private RowItemTimelineBinding rowItemTimelineBinding;

        BindingHolder(View rowView) {
            super(rowView);
            rowItemTimelineBinding = DataBindingUtil.bind(rowView);
        }

        public RowItemTimelineBinding getBinding() {
            return rowItemTimelineBinding;
        }
    }

    /**
     * Replaces the whole list with a copy and rebinds every row. If no event matches firstEvent,
     * lastPosition keeps the value it had before this call.
     */
    public void addAll(ArrayList<Events> items, Events firstEvent) {
        this.events = new ArrayList<>(items);
        lastPosition = getLastPosition(items, firstEvent);
        notifyDataSetChanged();
    }

    /**
     * Clears only the adapter's own copy, never the caller's list, and resets lastPosition so a
     * later addAll without a match starts from -1.
     */
    public void clearAll() {
        if (events != null) {
            events.clear();
            lastPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first event whose name and detail both equal firstEvent's, ignoring
     * case. E.g. for events Arrival, Inspection, Exit and a firstEvent Inspection with the same
     * detail, it returns 1; later duplicates are never chosen.
     */
    private int getLastPosition(ArrayList<Events> items, Events firstEvent) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getEventName().equalsIgnoreCase(firstEvent.getEventName()) && items.get(i).getEventDetail().equalsIgnoreCase(firstEvent.getEventDetail())) {
                    return i;
                }
            }
        }
        return lastPosition;
    }

    /**
     * True only for terminal company id TILH ("5") with a non-empty transport name and detail and
     * type TRANSPORT or TRANSPORTE. GATES, PUERTAS and SPF events also reach this call but never
     * get the button.
     */
    private boolean showButtonForTransportDetail(TransportDetail transportDetail) {
        return terminal != null && terminal.getCompanyId().equalsIgnoreCase(TILH)
                && !TextUtils.isEmpty(transportDetail.getTransportName())
                && !TextUtils.isEmpty(transportDetail.getTransportDetail())
                && (transportDetail.getTransportType().equalsIgnoreCase("TRANSPORT")
                || transportDetail.getTransportType().equalsIgnoreCase("TRANSPORTE"));
    }

    private void addTransportDetailButton(ViewGroup parentView, Events event) {
        if (parentView == null) {
            return;
        }
        // The row is tagged so the next bind of this holder can find and remove it.
        View servicesRow = LayoutInflater.from(context).inflate(R.layout.item_services_row, parentView, false);
        servicesRow.setTag(TRANSPORT_DETAIL_TAG);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) servicesRow.getLayoutParams();
        int padding = ScreenUtils.dpToPx(8);
        // Applies an 8 dp margin on every side.
        layoutParams.setMargins(padding, padding, padding, padding);
        TextView servicesText = servicesRow.findViewById(R.id.services);
        TextView servicesButton = servicesRow.findViewById(R.id.servicesButton);
        servicesText.setText(context.getText(R.string.label_transport));
        servicesButton.setText(context.getString(R.string.detail));

        // Only the event name decides the kind, ignoring case: ARRIVAL, LLEGADA or INGRESO count
        // as arrival, EXIT or SALIDA as exit. The row is attached only when the matching transport
        // record has a date or a sequence; otherwise it is built and dropped. This depends on
        // setArrivalRemoveTransport having been called before the row is bound.
        String type = event.getEventName();
        final boolean isArrivalType = type.equalsIgnoreCase("ARRIVAL")
                || type.equalsIgnoreCase("LLEGADA")
                || type.equalsIgnoreCase("INGRESO");
        boolean isExitType = type.equalsIgnoreCase("EXIT")
                || type.equalsIgnoreCase("SALIDA");

        if (isArrivalType) {
            if (!isArrivalTransportEmpty()) {
                parentView.addView(servicesRow);
            }
        } else if (isExitType) {
            if (!isRemoveTransportEmpty()) {
                parentView.addView(servicesRow);
            }
        }

        // The listener is set even when the row was not attached. It reads the event's transport
        // detail at tap time and shares the adapter-wide throttle.
        servicesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((SystemClock.elapsedRealtime() - tiempoUltimoClick) < MIN_TIME_CLICK) {
                    return;
                }
                tiempoUltimoClick = SystemClock.elapsedRealtime();
                if (eventListener != null) {
                    eventListener.onTransportDetailClick(event.getTransportDetail().getTransportDetail(), event.getTransportDetail().getTransportName(), isArrivalType);
                }
            }
        });
    }

    /**
     * Does not notify the adapter, so rows already bound keep their current buttons until rebound.
     */
    public void setArrivalRemoveTransport(ArrivalTransport arrival, RemoveTransport remove) {
        arrivalTransport = arrival;
        removeTransport = remove;
    }

    /**
     * Counts as empty when absent or when both deposit date and sequence are empty; either one
     * present is enough to show the arrival button.
     */
    private boolean isArrivalTransportEmpty() {
        return arrivalTransport == null || (TextUtils.isEmpty(arrivalTransport.getDepositDate())
                && TextUtils.isEmpty(arrivalTransport.getDepositSequence()));
    }

    /**
     * Same rule for the exit button, using the charged date and sequence.
     */
    private boolean isRemoveTransportEmpty() {
        return removeTransport == null || (TextUtils.isEmpty(removeTransport.getChargedDate())
                && TextUtils.isEmpty(removeTransport.getChargedSequence()));
    }
}
