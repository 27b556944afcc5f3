/*
 * Shows dialogs and swaps screen fragments using one of three transaction styles chosen by tag.
 * The projects list slides up over its own container. The home screen replaces the main frame
 * without a back-stack entry. Every other tag replaces the main frame with a back-stack entry and
 * horizontal slides.
 */
package tng.auxiliares;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alretia.myhph.R;

public class ManejadorFragments {

    public static void mostrarDialogo(FragmentManager fm, DialogFragment fragment, String tag) {
        FragmentTransaction transaccion = fm.beginTransaction();
        transaccion.add(fragment, tag);
        // The dialog is still committed after the activity has saved its state, though then it can
        // be lost if the state is later restored.
        transaccion.commitAllowingStateLoss();
    }

    public static void mostrarFragmento(FragmentManager fm, Fragment fragment, String tag) {
        FragmentTransaction transaccion = fm.beginTransaction();
        // A null tag throws here, since the tag is compared by calling `equals` on it.
        if (tag.equals("projects_list")) {
            transaccion.setCustomAnimations(
                    R.anim.slide_in_from_bottom, 0, 0, R.anim.slide_out_to_bottom);
            transaccion.addToBackStack(tag);
            // Added, not replaced, into `marco_lista`, so the fragment beneath stays in place and
            // back navigation slides the list back down.
            transaccion.add(R.id.marco_lista, fragment, "projects_list");
        } else if (!tag.equals("home_fragment")) {
            transaccion.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_out_right, R.anim.slide_in_right);
            transaccion.addToBackStack(tag);
            transaccion.replace(R.id.frame, fragment, tag);
        } else {
            // Home replaces the frame without a back-stack entry, so back cannot return to what it
            // replaced.
            transaccion.replace(R.id.frame, fragment, tag);
        }
        // A plain `commit` throws `IllegalStateException` if the activity has already saved its
        // state.
        transaccion.commit();
    }

}
