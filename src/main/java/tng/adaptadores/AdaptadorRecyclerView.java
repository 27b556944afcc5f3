/*
 * Feeds a RecyclerView with rows inflated from tng_barra_iniciar_sesion, each showing the text of
 * one Modelo. Tapping a row's fila layout calls cambiarALogin on the context, which therefore must
 * be a MainActivity. Taps within one second of the last accepted tap are ignored.
 */
package tng.adaptadores;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretia.myhph.R;

import java.util.ArrayList;

import tng.actividades.MainActivity;

public class AdaptadorRecyclerView extends RecyclerView.Adapter<AdaptadorRecyclerView.ViewHolder> {

    Context context;
    ArrayList<Modelo> elementos;
    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds. It is shared by all rows, so
     * a tap on any row blocks taps on every row for MIN_TIME_CLICKS.
     */
    private long lastTimeClicked = 0;
    private final int MIN_TIME_CLICKS = 1000;

    public AdaptadorRecyclerView(Context context, ArrayList<Modelo> elementos) {

        this.context = context;
        this.elementos = elementos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View vista= LayoutInflater.from(parent.getContext()).inflate(R.layout.tng_barra_iniciar_sesion,parent,false);

        return new ViewHolder(vista);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.texto.setText(elementos.get(position).getTexto());
        // A TextView runs a marquee ellipsis only while selected, so this matters when the layout
        // requests one.
        holder.texto.setSelected(true);
    }

    @Override
    public int getItemCount() {
        return elementos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView texto;
        RelativeLayout fila;

        public ViewHolder(View itemView) {
            super(itemView);
            texto=(TextView)itemView.findViewById(R.id.texto_inicia);

            fila=(RelativeLayout)itemView.findViewById(R.id.fila);
            fila.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a tap at 5000 ms after a tap accepted at 4400 ms is dropped, since
                    // 600 is less than 1000. A tap at 5500 ms is accepted and becomes the new
                    // reference.
                    if (SystemClock.elapsedRealtime() - lastTimeClicked < MIN_TIME_CLICKS) {
                        return;
                    }
                    lastTimeClicked = SystemClock.elapsedRealtime();

                    ((MainActivity)context).cambiarALogin();
                }
            });

        }
    }

    public static class Modelo{
        String texto;


        public Modelo(String texto) {
            this.texto = texto;
        }

        public String getTexto() {
            return texto;
        }

        public void setTexto(String texto) {
            this.texto = texto;
        }
    }
}
