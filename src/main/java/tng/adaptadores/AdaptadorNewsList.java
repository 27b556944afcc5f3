/*
 * Shows a list of Noticia items, one row per item with its title and its date text. The list
 * widget asks getCount for the number of rows and getView for each visible row. getView inflates
 * tng_fila_noticias only when no recycled view is given, caches the two text views in a ViewHolder
 * set as the row's tag, and then fills them.
 */
package tng.adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.myhph.R;

import java.util.List;

import tng.modelo.Noticia;

public class AdaptadorNewsList extends BaseAdapter {

    List<Noticia> noticias;
    Context context;
    LayoutInflater inflater;

    public AdaptadorNewsList(Context contexto, List<Noticia> noticias) {

        this.noticias = noticias;
        context = contexto;
        inflater = (LayoutInflater) contexto
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return noticias.size();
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
     * Holds the title view and the date view, the latter looked up by the billDate id.
     */
    static class ViewHolder {
        TextView titulo;
        TextView fecha;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View rowView = convertView;



            if (rowView == null) {
                holder = new ViewHolder();

                rowView = inflater.inflate(R.layout.tng_fila_noticias, parent,
                        false);

                holder.titulo = (TextView) rowView.findViewById(R.id.titulo);
                holder.fecha=(TextView)rowView.findViewById(R.id.billDate);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            // A null title or date is written as an empty string, so a recycled row never keeps
            // text from an earlier item. The date is shown as given, without reformatting.
            if(noticias.get(position).getTitle()!=null){
                holder.titulo.setText(noticias.get(position).getTitle());
            } else {
                holder.titulo.setText("");
            }

            if(noticias.get(position).getDate()!=null){
                holder.fecha.setText(noticias.get(position).getDate());
            } else {
                holder.fecha.setText("");
            }

        return rowView;
    }
}
