/*
 * Shows one page of a three-page walkthrough. newInstance stores the page index in the fragment's
 * arguments, onCreate reads it back, and onCreateView uses it to choose the image, title and
 * description for the page.
 */
package com.alretia.myhph.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alretia.myhph.R;

public class WalkthroughSlideFragment extends Fragment {
    public static final String ARG_PAGE = "page";

    private int page;

    /**
     * Putting the page in arguments rather than a constructor lets the framework restore it when
     * it recreates the fragment.
     */
    public static WalkthroughSlideFragment newInstance(int page){
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        WalkthroughSlideFragment slide = new WalkthroughSlideFragment();
        slide.setArguments(args);
        return  slide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance. Without arguments this call would
        // fail.
        page = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_walkthrough, container, false);
        ImageView iv_logo = (ImageView) rootView.findViewById(R.id.logo);
        ImageView iv_image = (ImageView) rootView.findViewById(R.id.image_tutorial);
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        TextView tv_desc = (TextView) rootView.findViewById(R.id.tv_description);
        // Pages 0 to 2 each get their own image and strings, and only page 0 shows the logo. Any
        // other value leaves the layout's defaults untouched.
        switch (page){
            case 0:
                iv_logo.setVisibility(View.VISIBLE);
                iv_image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.tng_icave_mp_v2));
                tv_title.setText(R.string.mp_walkthrough_title);
                tv_desc.setText(R.string.mp_walkthrough_page1_desc);
                break;
            case 1:
                iv_logo.setVisibility(View.INVISIBLE);
                iv_image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icave_mp_v2));
                tv_title.setText(R.string.mp_walkthrough_title2);
                tv_desc.setText(R.string.mp_walkthrough_page2_desc);
                break;
            case 2:
                iv_logo.setVisibility(View.INVISIBLE);
                iv_image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.arte_tng_v2));
                tv_title.setText(R.string.mp_walkthrough_title3);
                tv_desc.setText(R.string.mp_walkthrough_page3_desc);
                break;
        }
        return rootView;
    }
}
