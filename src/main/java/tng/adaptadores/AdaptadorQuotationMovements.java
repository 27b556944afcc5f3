/*
 * Renders the movements of a QuotationProject as a timeline list using the same row layout as
 * project movements: a circle marker, a name and a date per row. Markers are chosen by comparing
 * each position with the index given to the constructor, and the last row gets an end variant.
 * Dates in the expected pattern are reformatted for display. Rows are inflated only when no
 * recycled view is passed in, and their child views are cached in a ViewHolder kept as the row's
 * tag.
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

import tng.modelo.QuotationMovement;
import tng.modelo.QuotationProject;

public class AdaptadorQuotationMovements extends BaseAdapter {

    private QuotationProject quotation;
    private Boolean hayLocation = false;
    private int ubicacionActual = -1;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The -1 initializer is always overwritten by the constructor. With a negative index every row
     * counts as after it, so all rows get white markers and the last one gets
     * circulo_blanco_final.
     */
    private int indexOfLocation = -1;

    public AdaptadorQuotationMovements(Context contexto, QuotationProject quotationProject, int indexofLocation) {

        this.quotation = quotationProject;
        inflater = (LayoutInflater) contexto
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = contexto;
        this.indexOfLocation = indexofLocation;
    }

    @Override
    public int getCount() {
        return quotation.getQuotationMovements().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Public, non-static inner class, so each instance is tied to this adapter; it holds the name,
     * date and marker views of one row.
     */
    public class ViewHolder {
        public TextView movimiento;
        public TextView fechaMovimiento;
        public ImageView circulo;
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

            // Example with four movements and index 3: rows 0 to 2 get circulo_blanco_grosor. Row
            // 3 is both the highlighted row and the last row, so it ends with
            // circulo_amarillo_final.
            if (position == indexOfLocation) {
                holder.circulo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circulo_amarillo));
                //Si es el ultimo el que tenga ese location
                if (position == quotation.getQuotationMovements().size() - 1) {
                    holder.circulo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circulo_amarillo_final));
                }
            } else if (position < indexOfLocation) {
                holder.circulo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circulo_blanco_grosor));
            } else {//position>indexOfLocation
                holder.circulo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circulo_blanco));
                if (position == quotation.getQuotationMovements().size() - 1) {
                    holder.circulo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circulo_blanco_final));
                }
            }


            if (quotation.getQuotationMovements().get(position).getName() != null) {
                holder.movimiento.setText(quotation.getQuotationMovements().get(position).getName());
            } else {
                holder.movimiento.setText("");
            }
            // The input format is yyyy-MM-dd HH:mm and the output format is dd/MM/yyyy HH:mm. On a
            // ParseException the raw string is shown, suffixed with " hrs" when it holds a colon.
            // The inner null check there always passes, since this branch is already non-null, so
            // only the empty-string case blanks the field.
            if (quotation.getQuotationMovements().get(position).getDate() != null) {
                SimpleDateFormat formatoEntrada = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                SimpleDateFormat formatoSalida = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                String date = quotation.getQuotationMovements().get(position).getDate();
                if (date.contains(":")) {
                    date += " hrs";
                }
                try {
                    // Parses the original getter value rather than date, so the " hrs" suffix
                    // never affects parsing.
                    String fechaFormateada = formatoSalida.format(formatoEntrada.parse(quotation.getQuotationMovements().get(position).getDate()));
                    holder.fechaMovimiento.setText(fechaFormateada);
                } catch (ParseException e) {
                    if (quotation.getQuotationMovements().get(position).getDate() != null &&
                            !quotation.getQuotationMovements().get(position).getDate().equals("")) {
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
