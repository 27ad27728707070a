package util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Hide keyboard from the fragment.
 */
fun Fragment.hideFragmentKeyboard() {
    view?.let { activity?.hideKeyboard(it) }
}

/** The fragment helper above for callers that name the object. */
object KeyboardUtils {
    fun hideFragmentKeyboard(fragment: Fragment) = fragment.hideFragmentKeyboard()
}
