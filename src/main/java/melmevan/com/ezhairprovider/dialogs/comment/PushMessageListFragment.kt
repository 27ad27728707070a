/*
 * Shows the current user's push messages in a list and lets the user delete one after confirming.
 * Work moves between two handlers from the base class. reloadData shows the progress bar and
 * queues code 67 on workerHandler, whose network result comes back to mainHandler as 323, or as
 * 153 carrying the RetrofitError. Clicking a row opens a confirmation dialog whose positive button
 * queues 580 with the clicked PushMessage, and the main-side 836 dismisses the progress dialog and
 * calls reloadData again. The views from onCreateView must exist before any message that touches
 * them arrives.
 */
package melmevan.com.ezhairprovider.dialogs.comment

import adapters.PushMessageAdapter2
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import app.binding.ListProgressBinding
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.model.PushMessage
import melmevan.com.ezhairprovider.response.GetPushMessageResponse
import melmevan.com.ezhairprovider.util.NetWorkDataProvider
import logging.AppLogger
import retrofit.RetrofitError

class PushMessageListFragment : BasePushReloadFragment(), View.OnClickListener
{
  private var binding: ListProgressBinding? = null

  // Throws if read while binding is null, so it is usable only after onCreateView has set binding.
  private val getBinding: ListProgressBinding
    get() = binding!!

  private lateinit var listView: ListView
  private lateinit var emptyTextView: TextView

  companion object
  {
    // The bundle is empty, so the fragment carries no arguments.
    fun newInstance(): PushMessageListFragment
    {
      val bundle = Bundle()
      val fragment = PushMessageListFragment()
      fragment.arguments = bundle

      return fragment
    }
  }

  override fun reloadData()
  {
    getBinding.progressBar.visibility = View.VISIBLE
    workerHandler.sendEmptyMessage(67)
  }

  override fun handleMessage(msg: Message): Boolean
  {
    // Once the fragment is detached, every message, worker or main, is dropped with false and
    // never reaches super.
    if (!isAdded) return false
    val mainMsg: Message
    when (msg.what)
    {
      // Worker thread: load the user's push messages
      67 ->
      {
        // The reply comes from mainHandler, so the result returns through this same handleMessage
        // as code 323 or 153.
        mainMsg = mainHandler.obtainMessage()
        try
        {
          val testResponse = NetWorkDataProvider.getInstance().api.getUserMessage(
              session.currentUser.id)
          mainMsg.what = 323
          mainMsg.obj = testResponse
          mainHandler.sendMessage(mainMsg)
        } catch (error: RetrofitError)
        {
          mainMsg.what = 153
          mainMsg.obj = error
          mainHandler.sendMessage(mainMsg)
        }
      }

      // Main thread: show the loaded push messages
      323 ->
      {
        val getPushMessageResponse = msg.obj as GetPushMessageResponse
        getBinding.progressBar.visibility = View.GONE
        // A response that is not successful only hides the progress bar, and the list and empty
        // text stay as they were.
        if (getPushMessageResponse.isSuccess)
        {
          listener?.onTabSelected("user")
          // Zero items shows the empty text in place of the list. With items, each load creates a
          // new PushMessageAdapter2 with this fragment as its click listener.
          when (getPushMessageResponse.data.size)
          {
            0 ->
            {
              listView.visibility = View.GONE
              emptyTextView.visibility = View.VISIBLE
            }
            else ->
            {
              listView.visibility = View.VISIBLE
              listView.adapter = PushMessageAdapter2(hostActivity, getPushMessageResponse.data, this, true)
              emptyTextView.visibility = View.GONE
            }
          }
        }
      }

      // Worker thread: delete a push message
      580 ->
      {
        val message = msg.obj as PushMessage
        mainMsg = mainHandler.obtainMessage()
        try
        {
          val testResponse = NetWorkDataProvider.getInstance().api.deletePushMessage(
              message.id)
          mainMsg.what = 836
          mainMsg.obj = testResponse
          mainHandler.sendMessage(mainMsg)
        } catch (error: RetrofitError)
        {
          mainMsg.what = 153
          mainMsg.obj = error
          mainHandler.sendMessage(mainMsg)
        }
      }

      // Main thread: deletion finished, reload the list
      836 ->
      {
        dismissProgressDialog()
        reloadData()
      }
    }
    // Every code, including those handled above, is also passed to the base class, and its return
    // value is the result.
    return super.handleMessage(msg)
  }

  override fun onClick(v: View)
  {
    // Expects the clicked view's tag to hold a PushMessage; any other tag makes this cast throw.
    val message = v.tag as PushMessage
    AppLogger.log("OnClick : " + com.google.gson.Gson().toJson(message))

    // Message 580 is queued only from onPositive, so nothing is deleted until the dialog calls it.
    MaterialDialog.Builder(hostActivity).content(2131755178).negativeText(
        R.string.cancel).positiveText(R.string.ok).callback(
        object : MaterialDialog.ButtonCallback()
        {
          override fun onPositive(
              dialog: MaterialDialog)
          {
            // The progress dialog opened here is dismissed only when code 836 arrives.
            showDefaultProgressDialog()
            val msg = workerHandler.obtainMessage()
            msg.what = 580
            msg.obj = message

            workerHandler.sendMessage(msg)
          }
        }).show()
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View
  {
    binding = ListProgressBinding.inflate(inflater, container, false)
    val rootView = getBinding.root
    emptyTextView = getBinding.title
    listView = getBinding.list

    return rootView
  }

  override fun onViewCreated(view: View,
                             savedInstanceState: Bundle?)
  {
    super.onViewCreated(view, savedInstanceState)
    // The empty text shows a wait message until the first successful load decides whether it stays
    // visible.
    emptyTextView.text = getString(R.string.pleaseWaitEllipsis)
  }
}
