/*
 * Supplies rows for a list widget from a list of ElementoMenu, each row showing the element's icon
 * as a background and its title. The list widget calls getCount to learn how many rows there are
 * and getView for each visible row. getView inflates tng_fila_lista only when no recycled view is
 * passed in, and keeps the looked-up child views in a MenuHolder stored as the row's tag.
 */
package tng.adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretia.myhph.R;

import java.util.List;

import tng.modelo.ElementoMenu;

public class AdaptadorMenu extends BaseAdapter {

    Context context;
    List<ElementoMenu> elementos;
    private LayoutInflater inflater;

    public AdaptadorMenu(Context contexto, List<ElementoMenu> elementos) {
        this.context = contexto;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.elementos = elementos;

    }

    @Override
    public int getCount() {
        return elementos.size();
    }

    /**
     * Caches the icon and title views of one row so a recycled row skips findViewById; it is
     * stored in the row's tag and read back from it.
     */
    static class MenuHolder {
        ImageView icono;
        TextView titulo;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MenuHolder holder;
        View rowView = convertView;

        if (rowView == null) {
            holder = new MenuHolder();

            rowView = inflater.inflate(R.layout.tng_fila_lista, parent, false);

            holder.icono = (ImageView) rowView.findViewById(R.id.icono);
            holder.titulo = (TextView) rowView.findViewById(R.id.titulo);
            rowView.setTag(holder);
        } else {
            holder = (MenuHolder) rowView.getTag();
        }


        // An out-of-range position is caught here. When the list then holds exactly one element,
        // the row is filled from element 0; otherwise the row is returned without new content.
        try {
            holder.icono.setBackgroundResource(elementos.get(position).idIcono);
            holder.titulo.setText(elementos.get(position).titulo);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            if (elementos.size() == 1) {
                position = 0;
                holder.icono.setBackgroundResource(elementos.get(position).idIcono);
                holder.titulo.setText(elementos.get(position).titulo);
            }
        }


        return rowView;
    }

}
