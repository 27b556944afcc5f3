/*
 * Callback through which a fragment reports the client type and phone country code the user
 * picked.
 */
package com.alretia.myhph.utils;

import com.alretia.myhph.data.CodigoTelefoniaPais;
import com.alretia.myhph.model.SelectOption;

public interface FragmentNotifier {

    void onClientTypeSelected(SelectOption option);

    void onPhoneCodeSelected(CodigoTelefoniaPais codigoTelefoniaPais);

}
