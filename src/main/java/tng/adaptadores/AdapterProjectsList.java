/*
 * Shows a list of text titles, one row per string, using a layout with a single text view and
 * reusing rows through a holder kept as the view tag.
 */
package tng.adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.myhph.R;

import java.util.ArrayList;

public class AdapterProjectsList extends BaseAdapter {

    private ArrayList<String> titulos;
    private LayoutInflater inflater;

    Context context;

    public AdapterProjectsList(Context context, ArrayList<String> titulos) {
        this.titulos = titulos;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
    }

    @Override
    public int getCount() {
        // The constructor stores the caller's list itself, so later changes to that list change
        // the count.
        return titulos.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View vi = convertView;

        // Only new rows inflate the layout and find the text view; a recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            vi = inflater.inflate(R.layout.tng_projects_list, viewGroup, false);

            holder.nombre = (TextView) vi.findViewById(R.id.nombre);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null title shows an empty text, so a recycled row does not keep the title it showed
        // before.
        if(titulos.get(i)!=null)
            holder.nombre.setText(titulos.get(i));
        else
            holder.nombre.setText("");

        return vi;
    }

    /**
     * Holds the row's only text view, so it is looked up once per inflated row.
     */
    static class ViewHolder {
        TextView nombre;
    }
}
