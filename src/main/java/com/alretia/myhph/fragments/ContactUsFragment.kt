/*
 * Collects a contact message, checks it field by field and posts it to the backend, showing the
 * outcome in dialogs. onCreate reads the optional user from the arguments. onViewCreated pre-fills
 * the name and both e-mail fields from that user and wires the character counter, the focus-tinted
 * icons and the send button. onClick runs all four validators, and only when each one passes does
 * sendForm check connectivity, show the loading dialog, build a ContactUs with the e-mail
 * encrypted under a fresh IV and enqueue the call. The pending call is kept so onPause can hide
 * the loading dialog and cancel it, and both callbacks check isAdded before touching the UI.
 */
package com.alretia.myhph.fragments

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alretia.myhph.R
import com.alretia.myhph.databinding.FragmentContactUsBinding
import com.alretia.myhph.dialog.NoConnectionDialog
import com.alretia.myhph.model.ContactUs
import com.alretia.myhph.model.HphUser
import com.alretia.myhph.utils.AESUtil
import com.alretia.myhph.utils.AnalyticsTracker
import com.alretia.myhph.utils.AppUtils
import com.alretia.myhph.utils.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tng.auxiliares.ErrorUtils
import tng.auxiliares.ManejadorFragments
import tng.auxiliares.Utilidades
import tng.fragmentos.DialogError
import tng.fragmentos.DialogLoading
import tng.modelo.ResponseStatus
import tng.servicios.Conectividad
import tng.servicios.Interfaz
import java.net.SocketException

/**
 * Contact form: name, e-mail twice and a comment, pre-filled from the logged-in user when there is
 * one. Sent to POST Contactus with the e-mail encrypted; the result is shown in a dialog.
 */
class ContactUsFragment : Fragment(), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set only in onCreate from the arguments. It stays null for an anonymous session, and
     * onViewCreated then leaves the fields empty.
     */
    private var hphUser: HphUser? = null
    /**
     * Backing field for binding; it is non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentContactUsBinding? = null
    /**
     * The last enqueued request, kept so onPause can cancel it; each sendForm overwrites it.
     */
    private var contactUsCallback: Call<ResponseStatus>? = null

    /**
     * Throws if read before onCreateView has set _binding or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment was built without newInstance, and containsKey
        // covers a bundle without the user.
        arguments?.let {
            if (it.containsKey(ARG_USER)) {
                hphUser = it.getParcelable(ARG_USER)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        _binding = FragmentContactUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Example: name "Ana" with lastName null joins to "Ana", and both null give "", so the
        // name field is set empty. A null or empty e-mail leaves both e-mail fields untouched.
        hphUser?.let { user ->
            val name = listOfNotNull(user.name, user.lastName).joinToString(" ").trim()
            binding.inputUserName.setText(name)
            if (!TextUtils.isEmpty(user.email)) {
                binding.inputEmail.setText(user.email)
                binding.inputConfirmEmail.setText(user.email)
            }
        }

        // Text beyond MAX_CHARS (200) is cut whether typed, pasted or set, so the counter tops out
        // at "200/200".
        binding.comments.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_CHARS))
        binding.errorLabel.visibility = View.GONE
        // Runs before the watcher is added so the counter shows the starting length, such as
        // "0/200", at once.
        updateCharsLabel()
        binding.comments.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateCharsLabel()
                // The error label hides as soon as the box holds non-blank text, but emptying the
                // box does not bring it back; only commentsAreValid shows it.
                if (!s.isNullOrBlank()) {
                    binding.errorLabel.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The three icons start in the unfocused colour that onFocusChange restores when focus
        // leaves their field.
        binding.userIcon.setImageDrawable(AppUtils.changeDrawableColor(context, R.drawable.user_profile, R.color.edit_color_mp))
        binding.iconEmail.setImageDrawable(AppUtils.changeDrawableColor(context, R.drawable.email_icon, R.color.edit_color_mp))
        binding.iconEmail2.setImageDrawable(AppUtils.changeDrawableColor(context, R.drawable.email_icon, R.color.edit_color_mp))
        binding.inputUserName.onFocusChangeListener = this
        binding.inputEmail.onFocusChangeListener = this
        binding.inputConfirmEmail.onFocusChangeListener = this
        binding.sendForm.setOnClickListener(this)
    }

    override fun onPause() {
        super.onPause()
        // Any request still in flight is dropped here. The cancelled call reaches onFailure, which
        // shows nothing for it.
        hideLoadingDialog()
        contactUsCallback?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so views are not held past the view's lifetime; binding must not be read after
        // this.
        _binding = null
    }

    override fun onClick(v: View) {
        if (v.id == R.id.sendForm) {
            // Every check runs, so all invalid fields show their error at once.
            val nameIsValid = userNameIsValid()
            val emailIsValid = emailIsValid()
            val confirmIsValid = confirmEmailIsValid()
            val commentsAreValid = commentsAreValid()
            // Example: an empty name and a mismatched confirmation both show their errors on the
            // same tap, and nothing is sent.
            if (nameIsValid && emailIsValid && confirmIsValid && commentsAreValid) {
                sendForm()
            }
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val color = if (hasFocus) R.color.mp_blue else R.color.edit_color_mp
        when (v.id) {
            R.id.inputUserName -> binding.userIcon.setImageDrawable(AppUtils.changeDrawableColor(context, R.drawable.user_profile, color))
            R.id.inputEmail -> binding.iconEmail.setImageDrawable(AppUtils.changeDrawableColor(context, R.drawable.email_icon, color))
            R.id.inputConfirmEmail -> binding.iconEmail2.setImageDrawable(AppUtils.changeDrawableColor(context, R.drawable.email_icon, color))
        }
    }

    private fun updateCharsLabel() {
        // Counts the comment as typed, before trimming, so leading and trailing spaces count
        // toward the 200.
        binding.maxCharsLabel.text = "${binding.comments.text.length}/$MAX_CHARS"
    }

    private fun userNameIsValid(): Boolean {
        // A name of only spaces counts as empty.
        return if (TextUtils.isEmpty(binding.inputUserName.text.toString().trim())) {
            binding.userNameLayout.error = getString(R.string.label_campo_requerido)
            false
        } else {
            binding.userNameLayout.error = null
            true
        }
    }

    private fun emailIsValid(): Boolean {
        val email = binding.inputEmail.text.toString().trim()
        // Empty is checked before format, so a blank field shows the required message, not the
        // invalid-format one.
        return when {
            TextUtils.isEmpty(email) -> {
                binding.emailLayout.error = getString(R.string.label_campo_requerido)
                false
            }
            !Utilidades.emailValido(email) -> {
                binding.emailLayout.error = getString(R.string.label_email_invalido)
                false
            }
            else -> {
                binding.emailLayout.error = null
                true
            }
        }
    }

    private fun confirmEmailIsValid(): Boolean {
        val email = binding.inputEmail.text.toString().trim()
        val confirm = binding.inputConfirmEmail.text.toString().trim()
        return when {
            TextUtils.isEmpty(confirm) -> {
                binding.confirmEmailLayout.error = getString(R.string.label_campo_requerido)
                false
            }
            email != confirm -> {
                binding.confirmEmailLayout.error = getString(R.string.lbl_error_confirmacion_email)
                false
            }
            else -> {
                binding.confirmEmailLayout.error = null
                true
            }
        }
    }

    /**
     * The comment box has no TextInputLayout, so its error shows in errorLabel.
     */
    private fun commentsAreValid(): Boolean {
        return if (TextUtils.isEmpty(binding.comments.text.toString().trim())) {
            binding.errorLabel.text = getString(R.string.label_campo_requerido)
            binding.errorLabel.visibility = View.VISIBLE
            false
        } else {
            binding.errorLabel.visibility = View.GONE
            true
        }
    }

    private fun sendForm() {
        // If the fragment has lost its activity by the time of the tap, nothing is sent.
        val activity = activity ?: return
        if (!Conectividad.hayConectividad(activity)) {
            // Returning before the loading dialog appears means there is nothing to hide on this
            // path.
            ManejadorFragments.mostrarDialogo(activity.supportFragmentManager, NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG))
            return
        }
        // Every later path removes this dialog through hideLoadingDialog, whether in onResponse,
        // onFailure or onPause.
        ManejadorFragments.mostrarDialogo(activity.supportFragmentManager, DialogLoading.newMPInstance(true), getString(R.string.Dialog_Progress_Tag))

        // A new IV for each request travels with the encrypted e-mail so the server can decrypt it.
        val iv = AESUtil.generateRandomIV(16)
        // Name and message go as trimmed plain text. Only the e-mail is encrypted, and the same iv
        // is stored with it.
        val contactUs = ContactUs()
        contactUs.setUserName(binding.inputUserName.text.toString().trim())
        contactUs.setEmail(AESUtil.encryptString(binding.inputEmail.text.toString().trim(), iv))
        contactUs.setMessage(binding.comments.text.toString().trim())
        contactUs.setIv(iv)

        val apiService = Conectividad.obtenerCliente().create(Interfaz::class.java)
        // The app_name string and MP4ADMIN_TOKEN are sent with the form body.
        val call = apiService.postContactUsForm(getString(R.string.app_name), MP4ADMIN_TOKEN, contactUs)
        // Stored before enqueue so onPause can cancel a call that has not yet returned.
        contactUsCallback = call
        call.enqueue(object : Callback<ResponseStatus> {
            override fun onResponse(call: Call<ResponseStatus>, response: Response<ResponseStatus>) {
                // Hidden before the isAdded check, so the dialog goes away even when the fragment
                // has left; hideLoadingDialog itself returns early without an activity.
                hideLoadingDialog()
                if (!isAdded) return
                val body = response.body()
                // Success needs HTTP 200 and a body whose statusCode reads "200" in any case. An
                // HTTP 200 with another statusCode goes to the error branch.
                if (response.code() == 200 && body != null && "200".equals(body.statusCode, ignoreCase = true)) {
                    // Only the comment is cleared on success, so name and e-mails stay filled for
                    // another message.
                    binding.comments.setText("")
                    binding.comments.clearFocus()
                    AnalyticsTracker.trackScreen(requireContext().applicationContext, "Contact_Us")
                    ManejadorFragments.mostrarDialogo(requireActivity().supportFragmentManager,
                        DialogError.nuevaInstanciaMP(getString(R.string.contact_us), getString(R.string.contact_us_success), true),
                        getString(R.string.Dialog_Error_Tag))
                } else {
                    // The message falls back in order: the body's error description, then the
                    // detail parsed from the error response, then the generic service-unavailable
                    // string.
                    val message = body?.error?.messageDescription
                        ?: ErrorUtils.parseApiError(response).messageDetail
                        ?: getString(R.string.err_msg_service_not_available)
                    ManejadorFragments.mostrarDialogo(requireActivity().supportFragmentManager,
                        DialogError.nuevaInstanciaMP("Error", message, true), getString(R.string.Dialog_Error_Tag))
                }
            }

            override fun onFailure(call: Call<ResponseStatus>, t: Throwable) {
                hideLoadingDialog()
                // Every failure is logged, including those that show no dialog.
                Log.e(TAG, "" + t.message, t)
                // A call cancelled in onPause and a SocketException show nothing.
                if (isAdded && !call.isCanceled && t !is SocketException) {
                    // commitAllowingStateLoss lets the dialog be added after the state has been
                    // saved, where a plain commit would throw.
                    requireActivity().supportFragmentManager.beginTransaction()
                        .add(NoConnectionDialog.newInstance(), getString(R.string.NO_CONNECTION_DIALOG_TAG))
                        .commitAllowingStateLoss()
                }
            }
        })
    }

    private fun hideLoadingDialog() {
        val activity = activity ?: return
        // Looks the dialog up by the same tag sendForm used to show it; when none is found, or it
        // has no dialog, nothing happens.
        val loading = activity.supportFragmentManager.findFragmentByTag(activity.getString(R.string.Dialog_Progress_Tag)) as? DialogLoading
        loading?.dialog?.dismiss()
    }

    companion object {
        private const val TAG = "ContactUsFragment"
        private const val ARG_USER = "HPH_USER"
        private const val MP4ADMIN_TOKEN = "mp4Admin"
        /**
         * Shared by the comment's length filter and the counter label.
         */
        private const val MAX_CHARS = 200

        /**
         * user is null for an anonymous session; the form then starts empty.
         */
        fun newInstance(user: HphUser?): ContactUsFragment {
            // The key is always stored, even for a null user, so onCreate finds it and hphUser
            // stays null.
            return ContactUsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_USER, user)
                }
            }
        }
    }
}
