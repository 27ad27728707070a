/*
 * Registration step on the shared form. On proceed it hides the keyboard, runs validateInput and,
 * only if that passes, navigates within root_layout_id to RegisterDesignerFragment2, which carries
 * the mobile number, the password and the selected nation through withCredentials.
 */
package app.account

import android.os.Bundle
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.fragments.login.register.RegisterDesignerFragment2
import util.FragmentNavigator

class LoginFragment : RegisterBaseFragment() {

    override fun proceed() {
        hideKeyboard(activity)
        if (validateInput()) {
            FragmentNavigator.navigate(
                fragmentManager,
                R.id.root_layout_id,
                RegisterDesignerFragment2().withCredentials(
                    getBinding().secondInput.text.toString(),
                    getBinding().thirdInput.text.toString(), getSelectedNation()
                ),
                R.anim.left_in,
                R.anim.right_out,
                R.anim.left_in_fix,
                R.anim.right_out_fix
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): LoginFragment {
            val fragment = LoginFragment()
            // The arguments are an empty Bundle, because all the data comes from the form fields.
            val args = Bundle()
            fragment.arguments = args

            return fragment
        }
    }
}
