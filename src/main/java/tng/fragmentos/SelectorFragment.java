/*
 * Builds one page of a two-page selector. create stores the page index in the arguments, onCreate
 * reads it back, and onCreateView uses it to choose the background and the caption.
 */
package tng.fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;

public class SelectorFragment extends Fragment {
    /**
     * Bundle key shared by create and onCreate; both must use it for the page index to carry over.
     */
    public static final String ARG_PAGE = "page";
    private int mPageNumber;

    public static SelectorFragment create(int pageNumber) {
        SelectorFragment fragment = new SelectorFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public SelectorFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only set through create, so a fragment built any other way has no page
        // index to read here.
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.tng_fragment_selector, container, false);

        RelativeLayout fondo = (RelativeLayout) rootView.findViewById(R.id.background);
        TextView texto = (TextView) rootView.findViewById(R.id.texto);

        // Only pages 0 and 1 are styled; any other index keeps whatever the layout defines.
        switch (getPageNumber()) {

            case 0:
                fondo.setBackgroundResource(R.drawable.mp_background);
                texto.setText(getString(R.string.contenedores));
                break;

            case 1:
                fondo.setBackgroundResource(R.drawable.tng_background);
                texto.setText(getString(R.string.app_name2));
                break;

        }

        return rootView;
    }

    public int getPageNumber() {
        return mPageNumber;
    }
}
