/*
 * Callback interface whose single no-argument method signals that work has finished.
 */
package cancelbooking.dialog

interface SimpleCallback {

    fun onFinished()

}
