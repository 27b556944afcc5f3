package tng.fragmentos;

import android.content.res.Resources;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.alretia.myhph.utils.Log;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment {
    /**
     * La duración por default de la animación del hijo.
     */
    private static final int DEFAULT_CHILD_ANIMATION_DURATION = 250;
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Fragment parent = getParentFragment();
        // While the parent is being removed, this 1-to-1 alpha animation keeps the leaving child
        // visible for as long as the parent animates out. Otherwise the child would vanish first.
        if(!enter && parent != null && parent.isRemoving()){
            final AlphaAnimation animation = new AlphaAnimation(1f, 1f);
            animation.setDuration(getNextAnimationDuration(parent, DEFAULT_CHILD_ANIMATION_DURATION));
            return animation;
        }else{
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }




    /**
     * Reads the parent's pending animation through a private field by reflection. A missing field,
     * no access, or a resource that cannot load all fall back to defValue.
     */
    private static long getNextAnimationDuration(Fragment fragment, long defValue) {
        try {
            // Attempt to get the resource ID of the next animation that
            // will be applied to the given fragment.
            Field nextAnimField = Fragment.class.getDeclaredField("mNextAnim");
            nextAnimField.setAccessible(true);
            int nextAnimResource = nextAnimField.getInt(fragment);
            Animation nextAnim = AnimationUtils.loadAnimation(fragment.getActivity(), nextAnimResource);

            // ...and if it can be loaded, return that animation's duration
            return (nextAnim == null) ? defValue : nextAnim.getDuration();
        }catch (NoSuchFieldException | IllegalAccessException | Resources.NotFoundException ex) {
            Log.w("Animaci\u00f3n a los hijos", "No se pudo obtner la animaci\u00f3n del padre", ex);

            // If any of the above failed, return the default animation duration
            return defValue;
        }
    }
}
