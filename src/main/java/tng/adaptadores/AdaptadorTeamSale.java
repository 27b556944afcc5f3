/*
 * Fills a list with one row per member of a quotation's sales team, showing the member's full
 * name, job position, and a mail icon and a phone icon. Tapping the mail icon opens an email app
 * addressed to the member, with a subject built from the project_number string and the quotation's
 * precontract number. Tapping the phone icon opens the dialer. Long-pressing either icon shows a
 * small popup with the address or number, which closes when the finger lifts. The adapter holds
 * one popup window and the two long-press flags, and every row shares them, so opening a popup
 * from any row first closes the one already shown.
 */
package tng.adaptadores;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretia.myhph.R;

import tng.auxiliares.AnalyticsTng;
import tng.auxiliares.ScreenUtils;
import tng.modelo.Quotation;

public class AdaptadorTeamSale extends BaseAdapter {

    PopupWindow popupWindow;
    /**
     * Holds the elapsedRealtime time of the last accepted mail tap; with MIN_TIME_CLICK it drops
     * repeat taps, e.g. after one accepted at 5000 ms, a tap at 5600 ms is ignored and one at 6200
     * ms goes through.
     */
    private long lastTimeClick = 0;
    private int MIN_TIME_CLICK = 1000;//1000ms = 1 seg

    LayoutInflater inflater;
    Context context;
    Quotation quotation;
    /**
     * makePopup looks inside this view for a RelativeLayout with the id parent and anchors every
     * popup there, so that child must exist.
     */
    View padre;

    public AdaptadorTeamSale(Context context, Quotation quotation, View view) {
        this.context = context;
        this.quotation = quotation;
        this.padre = view;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return quotation.getQuotationTeam().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ListaEquipoHolder holder;
        View vi = convertView;

        if (convertView == null) {
            holder = new ListaEquipoHolder();

            vi = inflater.inflate(R.layout.tng_lista_team_work, viewGroup, false);

            holder.jobPosition = (TextView) vi.findViewById(R.id.job_position);
            holder.nombre = (TextView) vi.findViewById(R.id.nombre);
            holder.mail = (ImageView) vi.findViewById(R.id.mail);
            holder.tel = (ImageView) vi.findViewById(R.id.tel);

            vi.setTag(holder);
        } else {
            holder = (ListaEquipoHolder) convertView.getTag();
        }

        // Both icons are made visible again first, because a recycled row may have hidden them for
        // an earlier member.
        holder.tel.setVisibility(View.VISIBLE);
        holder.mail.setVisibility(View.VISIBLE);
        // SETEO LOS VALORES A LAS VIEWS DE LA LISTA

        String name = quotation.getQuotationTeam().get(i).getName() + " " + quotation.getQuotationTeam().get(i).getLastName();

        holder.nombre.setText(name);
        holder.jobPosition.setText(quotation.getQuotationTeam().get(i).getJobPosition());

        // INVISIBLE keeps the icon's space, so rows stay aligned whether or not the member has an
        // email.
        if(quotation.getQuotationTeam().get(i).getEmail().equals("")){
            holder.mail.setVisibility(View.INVISIBLE);
        }

        if(quotation.getQuotationTeam().get(i).getPhone().equals("")
                && quotation.getQuotationTeam().get(i).getCellphone().equals("")) {
            holder.tel.setVisibility(View.INVISIBLE);
        }

        // Listeners are set again on every bind, so each one captures the current position i even
        // in a recycled row.
        holder.mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A popup that is showing is closed before the time check, so even a tap the check
                // ignores still closes it.
                if(popupWindow!=null && popupWindow.isShowing())popupWindow.dismiss();
                if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK){
                    return;
                }
                lastTimeClick = SystemClock.elapsedRealtime();

                AnalyticsTng.trackScreen(context, "TNG_QUOTATION_TEAM_SALE_EMAIL");

                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{quotation.getQuotationTeam().get(i).getEmail()});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.project_number) + " " + quotation.getPrecontractNumber().getValue());
                // The intent starts only if some app resolves it, so a device without a mail app
                // does nothing instead of throwing.
                if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(emailIntent);
                }
            }
        });

        holder.mail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Records that the finger is still down after a long press, so the touch listener
                // closes the popup on release.
                mailLongClick = true;

                if(popupWindow!=null && popupWindow.isShowing())popupWindow.dismiss();

                makePopup(quotation.getQuotationTeam().get(i).getEmail(), view);

                // Returning true consumes the long press, so lifting the finger does not also fire
                // the click and open the mail app.
                return true;
            }
        });

        holder.mail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if(motionEvent.getAction()==MotionEvent.ACTION_UP
                        || motionEvent.getAction()==MotionEvent.ACTION_CANCEL) {
                    if(mailLongClick) {
                        mailLongClick = false;
                        dissmissPopup();
                    }
                }
                return false;
            }
        });

        holder.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While a popup is showing, a tap only closes it; the dialer opens only when no
                // popup is on screen.
                if(popupWindow==null || !popupWindow.isShowing()) {

                    AnalyticsTng.trackScreen(context, "TNG_QUOTATION_TEAM_SALE_CALL");

                    String tel = "";

                    // The phone wins over the cellphone; the icon is hidden when both are empty,
                    // so a visible icon normally has a number here.
                    if(!quotation.getQuotationTeam().get(i).getPhone().equals("")){
                        tel = quotation.getQuotationTeam().get(i).getPhone();
                    }else if(!quotation.getQuotationTeam().get(i).getCellphone().equals("")){
                        tel = quotation.getQuotationTeam().get(i).getCellphone();
                    }

                    Uri uri = Uri.parse("tel:" + tel);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                } else {
                    popupWindow.dismiss();
                }

            }
        });

        holder.tel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                telLongClick = true;

                if(popupWindow!=null && popupWindow.isShowing())popupWindow.dismiss();

                // The phone shows with a "Tel: " prefix and, when an extension is set, " Ext: "
                // and the extension; a cellphone-only member gets the bare number, and with
                // neither the press is still consumed.
                if(!quotation.getQuotationTeam().get(i).getPhone().equals("")) {
                    if (quotation.getQuotationTeam().get(i).getExtension() != null
                            && !quotation.getQuotationTeam().get(i).getExtension().equals("")) {
                        makePopup("Tel: " + quotation.getQuotationTeam().get(i).getPhone()
                                + " Ext: " + quotation.getQuotationTeam().get(i).getExtension(), holder.tel);
                    } else {
                        makePopup("Tel: " + quotation.getQuotationTeam().get(i).getPhone(), holder.tel);
                    }
                }else if(!quotation.getQuotationTeam().get(i).getCellphone().equals("")){
                    makePopup(quotation.getQuotationTeam().get(i).getCellphone(), holder.tel);
                }

                return true;
            }
        });

        holder.tel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if(motionEvent.getAction()==MotionEvent.ACTION_UP
                        || motionEvent.getAction()==MotionEvent.ACTION_CANCEL) {
                    if(telLongClick) {
                        telLongClick = false;
                        if(popupWindow!=null && popupWindow.isShowing())dissmissPopup();
                    }
                }
                return false;
            }
        });

        return vi;
    }

    /**
     * Places the popup from the anchor view's on-screen rectangle, measured against half the root
     * view's width and height. On a 1080 by 1920 root, ancho is 540 and alto 960. An icon spanning
     * x 900 to 1000 and y 1500 to 1600 has its centre at 950, 1550, so yOffset is 590 and xOffX
     * stays 0. When the view has no visible rectangle, both offsets stay 0.
     */
    private void makePopup(String texto, View view) {

        Rect location = new Rect();

        int xOffX = 0, yOffset = 0;
        if(view.getGlobalVisibleRect(location)){

            int ancho, alto;

            View parent = view.getRootView();

            ancho = parent.getRight()/2;
            alto = parent.getBottom()/2;

            int centroVistaX = (location.right-location.left)/2+location.left;
            int centroVistaY = (location.bottom-location.top)/2+location.top;

            if(centroVistaY <= alto){
                yOffset = - (alto - centroVistaY);
            }else{
                yOffset = centroVistaY-alto;
            }

            // Only icons left of the middle get a horizontal offset, e.g. a centre at x 200 with
            // ancho 540 gives -340.
            if(centroVistaX < ancho){
                xOffX = centroVistaX - ancho;
            }

        }

        LayoutInflater layoutInflater
                = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.tng_popup, null);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setElevation(5.0f);

        TextView texto2 = (TextView) popupView.findViewById(R.id.texto);

        texto2.setText(texto);

        popupWindow.setAnimationStyle(R.style.TNGPopup);
        RelativeLayout relativeLayout = (RelativeLayout) padre.findViewById(R.id.parent);
        // The popup is shown over the parent layout with END gravity, and 32 dp, converted to
        // pixels, is subtracted from the computed vertical offset.
        popupWindow.showAtLocation(relativeLayout, Gravity.END, xOffX, yOffset-ScreenUtils.dpToPx(32));
    }

    /**
     * These flags are shared by all rows; a long press sets one, and lifting the finger or
     * cancelling the gesture clears it.
     */
    boolean telLongClick;
    boolean mailLongClick;

    public void dissmissPopup(){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private static class ListaEquipoHolder {
        TextView jobPosition;
        TextView nombre;
        ImageView mail;
        ImageView tel;
    }
}
