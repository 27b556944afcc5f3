/*
 * Fills a list with one row per member of a project's work team, showing the member's full name,
 * job position, and icons to email or phone them. A tap on the mail icon opens an email app for
 * the member's address, with a subject made from the project_number string and the project's
 * contract number. A tap on the phone icon opens the dialer with the member's number. A long press
 * on either icon shows a popup holding the contact text, which goes away when the finger lifts. A
 * single popup window and two press flags live in the adapter and are shared by all rows, so a new
 * popup always replaces any visible one.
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
import tng.modelo.TeamWorkProject;

public class AdaptadorTeamWork extends BaseAdapter {

    /**
     * The one popup shared by all rows; makePopup assigns a new window each time, and the row
     * handlers test and dismiss it.
     */
    PopupWindow popupWindow;
    private long lastTimeClick = 0;
    /**
     * Minimum gap in milliseconds between accepted mail taps; with lastTimeClick, a tap 400 ms
     * after an accepted one is dropped, while one 1200 ms after goes through.
     */
    private int MIN_TIME_CLICK = 1000;//1000ms = 1 seg

    LayoutInflater inflater;
    Context context;
    TeamWorkProject teamWorkProject;
    /**
     * makePopup searches this view for the RelativeLayout with the id parent and shows popups over
     * it, so the caller must pass a view that contains it.
     */
    View padre;

    public AdaptadorTeamWork(Context context, TeamWorkProject teamWorkProject, View view) {
        this.context = context;
        this.teamWorkProject = teamWorkProject;
        this.padre = view;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count comes from the project's team list on each call, so that list must exist
        // before the adapter is attached.
        return teamWorkProject.getProjectTeam().size();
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

        // Inflated rows keep their child views in a holder set as the tag; recycled rows read the
        // holder back and skip the lookups.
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

        // Visibility is reset before the empty checks, because a reused row may still hide an icon
        // for a previous member.
        holder.tel.setVisibility(View.VISIBLE);
        holder.mail.setVisibility(View.VISIBLE);
        // SETEO LOS VALORES A LAS VIEWS DE LA LISTA

        String name = teamWorkProject.getProjectTeam().get(i).getName() + " " + teamWorkProject.getProjectTeam().get(i).getLastName();

        holder.nombre.setText(name);
        holder.jobPosition.setText(teamWorkProject.getProjectTeam().get(i).getJobPosition());

        if(teamWorkProject.getProjectTeam().get(i).getEmail().equals("")){
            holder.mail.setVisibility(View.INVISIBLE);
        }

        // The phone icon disappears only when both the phone and the cellphone are empty strings.
        if(teamWorkProject.getProjectTeam().get(i).getPhone().equals("")
                && teamWorkProject.getProjectTeam().get(i).getCellphone().equals("")) {
            holder.tel.setVisibility(View.INVISIBLE);
        }

        holder.mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any visible popup closes before the time check, so a tap rejected by the check
                // still removes it.
                if(popupWindow!=null && popupWindow.isShowing())popupWindow.dismiss();

                if (SystemClock.elapsedRealtime() - lastTimeClick < MIN_TIME_CLICK){
                    return;
                }
                lastTimeClick = SystemClock.elapsedRealtime();

                AnalyticsTng.trackScreen(context, "TNG_PROJECT_TEAM_WORK_EMAIL");

                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{teamWorkProject.getProjectTeam().get(i).getEmail()});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.project_number) + " " + teamWorkProject.getContractNumber().getValue());
                // The intent is only started when an app resolves it; without a mail app the tap
                // has no effect.
                if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(emailIntent);
                }
            }
        });

        holder.mail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Tells the touch listener that this press became a long press, so the popup is
                // closed when the finger lifts.
                mailLongClick = true;

                if(popupWindow!=null && popupWindow.isShowing())popupWindow.dismiss();

                makePopup(teamWorkProject.getProjectTeam().get(i).getEmail(), view);

                // Consuming the long press keeps the release from also counting as a click that
                // would open the mail app.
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
                // Returns false so the icon's own click and long-click detection still sees the
                // touch.
                return false;
            }
        });

        holder.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a popup visible, the tap closes it and nothing is dialled.
                if(popupWindow==null || !popupWindow.isShowing()) {

                    AnalyticsTng.trackScreen(context, "TNG_PROJECT_TEAM_WORK_CALL");

                    String tel = "";

                    // The phone is preferred and the cellphone is the fallback; tel stays empty
                    // only if both are empty, a case where the icon is hidden.
                    if(!teamWorkProject.getProjectTeam().get(i).getPhone().equals("")){
                        tel = teamWorkProject.getProjectTeam().get(i).getPhone();
                    }else if(!teamWorkProject.getProjectTeam().get(i).getCellphone().equals("")){
                        tel = teamWorkProject.getProjectTeam().get(i).getCellphone();
                    }

                    Uri uri = Uri.parse("tel:" + tel);
                    // ACTION_DIAL only puts the number in the dialer; the user still has to place
                    // the call.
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

                // With a phone, the text is "Tel: " plus the number and, for a non-empty
                // extension, " Ext: " and the extension; otherwise a cellphone appears without any
                // prefix.
                if(!teamWorkProject.getProjectTeam().get(i).getPhone().equals("")) {
                    if (teamWorkProject.getProjectTeam().get(i).getExtension() != null
                            && !teamWorkProject.getProjectTeam().get(i).getExtension().equals("")) {
                        makePopup("Tel: " + teamWorkProject.getProjectTeam().get(i).getPhone()
                                + " Ext: " + teamWorkProject.getProjectTeam().get(i).getExtension(), holder.tel);
                    } else {
                        makePopup("Tel: " + teamWorkProject.getProjectTeam().get(i).getPhone(), holder.tel);
                    }
                }else if(!teamWorkProject.getProjectTeam().get(i).getCellphone().equals("")){
                    makePopup(teamWorkProject.getProjectTeam().get(i).getCellphone(), holder.tel);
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
     * Computes the popup offsets from the anchor's visible rectangle against half the root view's
     * size. With a 720 by 1280 root, ancho is 360 and alto 640. An icon from x 40 to 120 and y 200
     * to 280 has its centre at 80, 240, giving yOffset -400 and xOffX -280. If the anchor has no
     * visible area, both offsets remain 0.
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

            // yOffset is the signed distance of the centre from the middle height: negative above
            // it, positive below.
            if(centroVistaY <= alto){
                yOffset = - (alto - centroVistaY);
            }else{
                yOffset = centroVistaY-alto;
            }

            // Icons in the right half keep a horizontal offset of 0.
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
        // The popup is shown over the parent layout with END gravity, and the vertical offset is
        // reduced by 32 dp, converted to pixels.
        popupWindow.showAtLocation(relativeLayout, Gravity.END, xOffX, yOffset-ScreenUtils.dpToPx(32));
    }

    boolean telLongClick;
    boolean mailLongClick;

    /**
     * Callable from outside the adapter; it does nothing when there is no popup or it is already
     * hidden.
     */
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
