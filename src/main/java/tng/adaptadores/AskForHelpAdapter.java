/*
 * Builds one pager page per survey question and remembers the fragment shown at each position so
 * callers can reach it later. `getItem` creates a fragment for a question only when the pager has
 * no saved state for that page. `instantiateItem` records whatever fragment the base adapter
 * returns, whether new or restored, in a sparse array keyed by position. `getFragment` reads that
 * array.
 */
package tng.adaptadores;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import tng.fragmentos.askforhelp.CloseQuestion;
import tng.fragmentos.askforhelp.OpenQuestion;
import tng.modelo.surveys.ProjectQuestion;

public class AskForHelpAdapter extends FragmentStatePagerAdapter{
    private List<ProjectQuestion> projectQuestions;
    /**
     * Maps a page position to the last fragment returned for it by `instantiateItem`. Entries are
     * not removed in `destroyItem`, so a position keeps its last fragment after the page is torn
     * down.
     */
    private SparseArray<Fragment> fragmentos = new SparseArray<>();

    public AskForHelpAdapter(FragmentManager fm, List<ProjectQuestion> projectQuestions) {
        super(fm);
        this.projectQuestions = projectQuestions;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class may hand back a fragment restored from saved state rather than one from
        // `getItem`, so the returned object is the one stored.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (fragmentos.get(position) != null)
            fragmentos.remove(position);
        fragmentos.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The question type is compared ignoring case, so "Open" and "CLOSE" also match. Any other
        // type reaches the final `return`.
        ProjectQuestion pq = projectQuestions.get(position);
        if (pq.getQuestionType().equalsIgnoreCase("open")) {
            return OpenQuestion.newInstance(pq);
        } else if (pq.getQuestionType().equalsIgnoreCase("close")) {
            return CloseQuestion.newInstance(pq);
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null question list yields zero pages instead of failing.
        return projectQuestions == null? 0 :projectQuestions.size();
    }

    /**
     * Returns null for a position that has never been instantiated.
     */
    public Fragment getFragment(int position) {
        return fragmentos.get(position);
    }
}
