/*
 * Renders the movements of a Proyecto as a timeline list, one row per movement with a circle
 * marker, the movement name and its date. The marker for each row depends on how its position
 * compares with the index passed to the constructor, and the last row gets a distinct end marker.
 * A date that matches the expected input pattern is reformatted for display. Rows are inflated
 * from tng_fila_movimientos only when no recycled view is supplied, with their child views cached
 * in a ViewHolder kept as the row's tag.
 */
package tng.adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alretia.myhph.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import tng.modelo.ProjectMovement;
import tng.modelo.Proyecto;

public class AdaptadorMovementsList extends BaseAdapter {

    Proyecto proyecto;
    Boolean hayLocation = false;
    int ubicacionActual = -1;
    private LayoutInflater inflater;
    Context context;
    /**
     * Index of the highlighted movement; rows before it, at it and after it get different markers.
     * A value outside 0 to count-1 highlights no row: a negative one makes every row count as
     * after it, and one at or past the count makes every row count as before it.
     */
    private int indexOfLocation;

    public AdaptadorMovementsList(Context contexto, Proyecto proyecto, int indexofLocation) {

        this.proyecto = proyecto;
        inflater = (LayoutInflater) contexto
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = contexto;
        this.indexOfLocation = indexofLocation;
    }

    @Override
    public int getCount() {
        // Reads the project's list on each call, so the row count follows that list's current
        // size.
        return proyecto.getProjectMovements().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        TextView movimiento;
        TextView fechaMovimiento;
        ImageView circulo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View rowView = convertView;

        if (rowView == null) {
            holder = new ViewHolder();

            rowView = inflater.inflate(R.layout.tng_fila_movimientos, parent,
                    false);


            holder.movimiento = (TextView) rowView.findViewById(R.id.movimiento);
            holder.fechaMovimiento = (TextView) rowView.findViewById(R.id.fecha_movimiento);
            holder.circulo = (ImageView) rowView.findViewById(R.id.circulo);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }


        // Worked example: with five movements and index 2, rows 0 and 1 get circulo_blanco_grosor,
        // row 2 gets circulo_amarillo, row 3 gets circulo_blanco and row 4 gets
        // circulo_blanco_final. Only the highlighted row and rows after it switch to a final
        // variant when they are last.
        if (position == indexOfLocation) {
            holder.circulo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circulo_amarillo));
            //Si es el ultimo el que tenga ese location
            if (position == proyecto.getProjectMovements().size() - 1) {
                holder.circulo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circulo_amarillo_final));
            }
        } else if (position < indexOfLocation) {
            holder.circulo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circulo_blanco_grosor));
        } else {//position>indexOfLocation
            holder.circulo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circulo_blanco));
            if (position == proyecto.getProjectMovements().size() - 1) {
                holder.circulo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circulo_blanco_final));
            }
        }


        if (proyecto.getProjectMovements().get(position).getName() != null) {
            holder.movimiento.setText(proyecto.getProjectMovements().get(position).getName());
        } else {
            holder.movimiento.setText("");
        }
        // The date is parsed with yyyy-MM-dd HH:mm and shown as dd/MM/yyyy HH:mm. If parsing
        // fails, the raw text is shown instead, with " hrs" appended when it contains a colon, and
        // an empty string leaves the field blank.
        if (proyecto.getProjectMovements().get(position).getDate() != null) {
            SimpleDateFormat formatoEntrada = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat formatoSalida = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            String date = proyecto.getProjectMovements().get(position).getDate();
            if (date.contains(":")) {
                date += " hrs";
            }
            try {
                String fechaFormateada = formatoSalida.format(formatoEntrada.parse(proyecto.getProjectMovements().get(position).getDate()));
                holder.fechaMovimiento.setText(fechaFormateada);
            } catch (ParseException e) {
                if (proyecto.getProjectMovements().get(position).getDate() != null &&
                        !proyecto.getProjectMovements().get(position).getDate().equals("")) {
                    holder.fechaMovimiento.setText(date);
                } else {
                    holder.fechaMovimiento.setText("");
                }
            }
        } else {
            holder.fechaMovimiento.setText("");
        }

        return rowView;
    }
}
