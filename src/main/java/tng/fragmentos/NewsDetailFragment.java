/*
 * Shows one news item passed in as a Parcelable: an upper-cased title and subtitle, a date
 * reformatted by device language, the first image through Glide, the detail text as HTML in a
 * scrollable web view, and a play button that opens the first video link. The item is read from
 * the arguments in onCreate, and onCreateView then fills every view from it. A scroll callback on
 * the web view shows the down arrow until the bottom of the content is reached.
 */
package tng.fragmentos;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alretia.myhph.R;
import com.alretia.myhph.utils.ValidationUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import tng.auxiliares.ObservableWebView;
import tng.modelo.Noticia;

public class NewsDetailFragment extends BaseFragment {

    TextView fecha, titulo, subtitulo;
    ImageView arrowDown;
    ObservableWebView texto;
    ImageView foto, play;
    Noticia noticia;
    /**
     * Holds the date text built in onCreateView: the weekday, then a newline, then the day line.
     */
    String fechaFinal;

    public NewsDetailFragment() {
    }

    /**
     * Stores the item under "noticia", the key onCreate reads back.
     */
    public static NewsDetailFragment nuevaInstancia(Noticia noticia){
        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle arg = new Bundle();
        arg.putParcelable("noticia", noticia);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by nuevaInstancia; without them getArguments() returns null
        // and this line throws.
        noticia = getArguments().getParcelable("noticia");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tng_fragment_news_detail, container, false);

        fecha = v.findViewById(R.id.billDate);
        titulo = v.findViewById(R.id.titulo);
        subtitulo = v.findViewById(R.id.subtitulo);
        play = v.findViewById(R.id.play);
        arrowDown = v.findViewById(R.id.arrow_down);
        foto = v.findViewById(R.id.foto);
        texto = v.findViewById(R.id.texto);


        // getTitle and getSubtitle must be non-null here, otherwise toUpperCase throws.
        titulo.setText(noticia.getTitle().toUpperCase());
        subtitulo.setText(noticia.getSubtitle().toUpperCase());

        // These formatters use the default locale, so weekday and month names come out in the
        // device language.
        SimpleDateFormat formatoEspanol = new SimpleDateFormat("EEEE");
        SimpleDateFormat formatoEspanoMes = new SimpleDateFormat("MMMM");
        SimpleDateFormat formatoEspanolAnio = new SimpleDateFormat("yyyy");
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat formatoIngles = new SimpleDateFormat("MMMM dd yyyy");
        try {
            SimpleDateFormat simplaDateOrdenado;
            // Spanish uses "dd 'de'", so the day line reads as day number, "de", month name and
            // year; other languages use formatoIngles, which already gives month name, day and
            // year.
            if(Locale.getDefault().getLanguage().startsWith("es")){
                simplaDateOrdenado = new SimpleDateFormat("dd 'de'");
            }else{
                simplaDateOrdenado = formatoIngles;
            }
            // The stored date must be dd/MM/yyyy and is parsed again for each field; any other
            // shape throws ParseException on the first parse, and the catch shows the raw string
            // instead.
            String dia = formatoEspanol.format(simpleDate.parse(noticia.getDate()));
            String numDia = simplaDateOrdenado.format(simpleDate.parse(noticia.getDate()));
            String mes;
            if(Locale.getDefault().getLanguage().startsWith("es")){
                mes = formatoEspanoMes.format(simpleDate.parse(noticia.getDate()));
            }else{
                mes = "";
            }
            String anio;
            if(Locale.getDefault().getLanguage().startsWith("es")){
                anio = formatoEspanolAnio.format(simpleDate.parse(noticia.getDate()));
            }else{
                anio = "";
            }
            if(Locale.getDefault().getLanguage().startsWith("es")){
                // Capitalises the first letter of the weekday here and of the month name on the
                // next line.
                dia = dia.substring(0,1).toUpperCase() + dia.substring(1);
                fechaFinal = dia + "\n" + numDia+" "+mes.substring(0,1).toUpperCase() + mes.substring(1)+" "+anio;
            }else{
                // In other languages mes and anio stay empty, so only the weekday and the
                // formatoIngles output are shown.
                fechaFinal = dia + "\n" + numDia;
            }
            fecha.setText(fechaFinal);
        } catch (ParseException e) {
            fecha.setText(noticia.getDate());
        }

        RequestOptions loadErrorHandler = new RequestOptions();
        loadErrorHandler.placeholder(R.drawable.tng_barco);

        // When the image list is null or empty a null model goes to Glide; otherwise only the
        // first image is loaded, with the placeholder set above.
        Glide.with(getContext()).load(noticia.getImage() == null || noticia.getImage().isEmpty() ? null : noticia.getImage().get(0)).apply(loadErrorHandler).into(foto);

        texto.setBackgroundColor(Color.TRANSPARENT);
        // Wraps the detail in a page with white, justified text and a transparent body, so the
        // transparent background set on the web view shows through; stripURLS is applied to the
        // detail before it is inserted.
        String htmlContent = "<!DOCTYPE html><head><meta charset=\"utf-8\"><style type=\"text/css\"> body{color: #fff; " +
                "background-color: rgba(0,0,0,0);text-align: justify;text-justify: inter-word;}" +
                "</style></head><body>" +
                ValidationUtils.stripURLS(noticia.getDetail()) + "</body></html>";
        texto.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        texto.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

        // Only the first video entry is checked, so the list must hold at least one element or
        // get(0) throws; a non-empty link makes the play button visible.
        if(!noticia.getVideo().get(0).equals("")){
            play.setVisibility(View.VISIBLE);
        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(noticia.getVideo().get(0)));
                startActivity(i);
            }
        });

        // Hide the arrow once the text is scrolled to the bottom
        texto.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y) {
                // Content height times scale gives the content height in view pixels. For content
                // of 1000 at scale 2.0 in a view 800 high, the arrow hides once y >= 2000 - 800 -
                // 10 = 1190, so the 10-pixel margin hides it just before the exact bottom.
                if (y >= (int) Math.floor(texto.getContentHeight() * texto.getScale()) - texto.getHeight() - 10) {
                    arrowDown.setVisibility(View.INVISIBLE);
                }else{
                    arrowDown.setVisibility(View.VISIBLE);
                }
            }
        });

        return v;
    }
}
