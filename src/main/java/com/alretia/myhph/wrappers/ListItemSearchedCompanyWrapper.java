/*
 * Wraps a list row's view and looks up its company name and description text views on first
 * request, caching each so later calls skip findViewById.
 */
package com.alretia.myhph.wrappers;

import android.view.View;
import android.widget.TextView;

import com.alretia.myhph.R;

public class ListItemSearchedCompanyWrapper {
        private TextView txtCompanyName;
        private TextView txtCompanyDescp;

        private View base;

        /**
         * If the row lacks either id, that getter returns null and repeats the lookup on every
         * call.
         */
        public ListItemSearchedCompanyWrapper(View base) {
            this.base = base;
        }

        public TextView getTxtCompanyName() {
            if (txtCompanyName == null)
                txtCompanyName = (TextView) base.findViewById(R.id.textview_company_name);

            return txtCompanyName;
        }

        public TextView getTxtCompanyDescp() {
            if (txtCompanyDescp == null)
                txtCompanyDescp = (TextView) base.findViewById(R.id.textview_company_descp);

            return txtCompanyDescp;
        }
    }
