/*
 * Scans event QR codes with the camera, checks each code with the server for the logged-in user's
 * store, and lets staff redeem a valid code by entering an amount. A decoded code goes through
 * barcodeCallback, which pauses the camera, calls getUdnEventCheckResult and shows either the
 * success panel or the failure panel. On the success panel, an amount watcher turns on the confirm
 * button. Confirming posts a booking and, only if that succeeds, marks the code used with the new
 * booking id. The outcome appears in showResultDialog, whose OK button calls resetScanState.
 * lastScannedText and inputWatcher carry state between these steps, and each network call runs on
 * Dispatchers.IO inside a lifecycleScope coroutine.
 */
package melmevan.com.ezhairprovider.activities

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.balysv.materialmenu.MaterialMenuDrawable
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.google.zxing.WriterException
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.journeyapps.barcodescanner.BarcodeResult
import com.squareup.okhttp.RequestBody
import app.binding.ScanFormBinding
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.dialogs.WebViewDialogFragment
import melmevan.com.ezhairprovider.model.UdnEventData
import melmevan.com.ezhairprovider.request.Service
import melmevan.com.ezhairprovider.request.UdnBookingRequest
import melmevan.com.ezhairprovider.response.GetUdnEventCheckResponse
import melmevan.com.ezhairprovider.response.PostUdnEventBookingResponse
import melmevan.com.ezhairprovider.util.MelmeVanApplication
import melmevan.com.ezhairprovider.util.NetWorkDataProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import permissions.PermissionRequester
import java.text.SimpleDateFormat

class UdnEventQrCodeScanActivity : BaseOverlayActivity() {

    /**
     * Set in onCreate before any listener or callback can read it.
     */
    private lateinit var binding: ScanFormBinding

    private var captureManager: BeepManager? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScanFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.menuView.apply {
            setState(MaterialMenuDrawable.IconState.ARROW)
            setOnClickListener {
                finish()
            }
        }

        // Created before the permission request starts decoding, because barcodeCallback
        // dereferences it with !! on every accepted code.
        captureManager = BeepManager(this)

        //權限
        PermissionRequester(this).request(Manifest.permission.CAMERA).subscribe { isGranted -> onCameraPermissionResult(isGranted) }

        binding.label6.setOnClickListener {
            // Opens a web page for the logged-in user's store, built from the network base URL and
            // store_id.
            WebViewDialogFragment()
                .withUrl("${NetWorkDataProvider.baseUrl}/web/event/discount/${sessionManager.getLoginUser().store_id}", "核銷紀錄")
                .show(supportFragmentManager, "WebViewDialogFragment")
        }
    }

    /**
     * Continuous decoding is registered only when camera permission is granted. If it is denied,
     * only the explanatory dialog appears and no code is ever delivered.
     */
    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            binding.barcodeView.decodeContinuous(barcodeCallback)
        } else {
            MaterialDialog.Builder(this@UdnEventQrCodeScanActivity)
                .content(resources.getString(R.string.permission_no_cam))
                .positiveText(getString(R.string.OK))
                .show()
        }
    }

    /**
     * 產生 QRCode
     */
    private suspend fun generateQrcode(qrcode: String): Bitmap? = withContext(Dispatchers.IO) {
        // The size is scaled by density and then cut to an Int. At density 2.0 the size is 640 px,
        // at 1.5 it is 480 px, and at 0.75 it is 240.
        val size = (320 * resources.displayMetrics.density).toInt()
        try {
            val bm = BarcodeEncoder().encode(qrcode, BarcodeFormat.QR_CODE, size, size)
            return@withContext MelmeVanApplication.createBitmap(bm)
        } catch (e: WriterException) {
            e.printStackTrace()
            return@withContext null
        }
    }


    /**
     * Runs the check on the IO dispatcher and logs the response. Exceptions are not caught here
     * and reach the catch blocks in barcodeCallback.
     */
    private suspend fun getUdnEventCheckResult(qrcode: String, storeId: String): GetUdnEventCheckResponse = withContext(Dispatchers.IO) {
            NetWorkDataProvider.getInstance().api.getUdnEventCheckResult(qrcode, storeId).also {
                AppLogger.log("getUdnEventCheckResponse : " + it)
            }
        }

    /** 掃碼核銷後馬上入單 */
    private fun performConfirmClick(qrcode: String?, udnEventData: UdnEventData) {

        // Parses the amount typed on the success panel. The watcher only enables this button for a
        // positive value that passes the fee check.
        val quantity = binding.input.text.toString().toInt()
        // The booking date is today in the device's default time zone, formatted as
        // year-month-day.
        val currentDateString = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())

        val storeId = sessionManager.getLoginUser().store_id//門市ID
        val currentUserId = sessionManager.getLoginUser().id//設計師ID
        val chronometricCreatorId = sessionManager.getLoginUser().id//計次人員ID
        val memberInfoStoreCustomerId = udnEventData.storeCustomerId//會員ID
        val serviceId = udnEventData.storeServiceItemTemplateId//產品ID
        val chronometricCreatedBy = sessionManager.getLoginUser().id//計次人員
        val currentPrice = quantity//購買價格

        //判斷使用次數
        val chronometricCount = 1

        // A single service line, with the typed amount in both price positions and a count of 1.
        val serviceList = listOf(Service(serviceId, 100, chronometricCreatedBy, currentPrice, chronometricCount, currentPrice))

        val request = UdnBookingRequest(storeId,
                                        currentUserId,
                                        chronometricCreatorId,
                                        memberInfoStoreCustomerId,
                                        currentDateString,
                                        81,
                                        3,
                                        0,
                                        currentPrice,
                                        serviceList)

        lifecycleScope.launch {
            try {

            showLoadingDialog()
            // The finally block closes the loading dialog even when the post throws, so it never
            // stays over the error dialog.
            val response = try {
                postUdnEventBooking(request)
            } finally {
                dismissLoadingDialog()
            }

            // The code is marked used only after the booking succeeds, and the booking id from
            // that response links the two. If the booking fails, putQrcodeUsed is never called.
            if (response.isSuccess) {
                val getUdnEventCheckResponse = putQrcodeUsed(qrcode, sessionManager.getLoginUser().store_id, udnEventData.storeCustomerId, response.data.bookingId)

                if (getUdnEventCheckResponse.isSuccess) {
                    showResultDialog(getUdnEventCheckResponse.data.message)

                } else {
                    showResultDialog("核銷失敗")
                }


            }
            else{
                showResultDialog("核銷失敗")
            }
            } catch (e: CancellationException) {
                // Cancellation, for example when the activity is destroyed, is rethrown so the
                // coroutine ends instead of showing a dialog.
                throw e
            } catch (e: Exception) {
                // Any other error, network or parsing, ends in the same failure dialog, whose OK
                // button resets the screen.
                e.printStackTrace()
                showResultDialog("核銷失敗")
            }
        }
    }

    /**
     * 送出活動入單
     * */
    private suspend fun postUdnEventBooking(request: UdnBookingRequest): PostUdnEventBookingResponse = withContext(Dispatchers.IO) {
        NetWorkDataProvider.getInstance().api.postUdnEventBooking(request).also {
            AppLogger.log("baseResponse : " + it)
        }
    }

    private suspend fun putQrcodeUsed(qrcode: String?, storeId: Int, storeCustomerId: Int, bookingId: Int): GetUdnEventCheckResponse = withContext(Dispatchers.IO) {
        // The PUT carries an empty body with no media type; all the data travels in the other
        // arguments.
        NetWorkDataProvider.getInstance().api.putQrcodeUsed(qrcode, storeId, storeCustomerId, bookingId, RequestBody.create(null, ByteArray(0))).also {
            AppLogger.log("GetUdnEventCheckResponse : " + it)
        }
    }

    /** Tells the result of a redemption; its OK button readies the screen for the next code. */
    private fun showResultDialog(message: String) {
        MaterialDialog.Builder(this)
            .content(message)
            .canceledOnTouchOutside(false)
            .positiveText(getString(R.string.OK))
            .onPositive { dialog, which -> resetScanState() }
            .show()
    }

    /**
     * Clearing lastScannedText lets the same code be accepted again. Emptying the input fires the
     * watcher, which disables the confirm button. Decoding is then resumed and re-registered.
     */
    private fun resetScanState() {
        lastScannedText = ""
        binding.secondPanel.visibility = View.GONE
        binding.input.setText("")
        binding.barcodeView.resume()
        binding.barcodeView.decodeContinuous(barcodeCallback)
    }


    /**
     * The last code accepted by barcodeCallback, used to ignore repeats of it.
     */
    private var lastScannedText: String? = null

    /**
     * The watcher installed by the latest success panel, kept so the next one can remove it.
     */
    private var inputWatcher: TextWatcher? = null

    private val barcodeCallback: BarcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // Continuous decoding reports the code on every frame it stays in view. Null text and
            // repeats of the last accepted code are dropped, so one code triggers a single check.
            if (result.text == null || result.text == lastScannedText) {
            } else {
                lastScannedText = result.text
                AppLogger.log("lastScannedText : " + lastScannedText)

                captureManager!!.playBeepSoundAndVibrate()
                // Pausing stops further results while the server check runs.
                binding.barcodeView.pause()
                binding.secondPanel.visibility = View.VISIBLE

                lifecycleScope.launch {
                    try {

                    val storeId = sessionManager.getLoginUser().store_id
                    showLoadingDialog()
                    val response = try {
                        // lastScannedText is read after the suspend point, but nothing clears it
                        // until resetScanState runs after a dialog.
                        getUdnEventCheckResult(lastScannedText!!, storeId.toString())
                    } finally {
                        dismissLoadingDialog()
                    }

                    if (response.isSuccess) {

                        // isSuccess alone picks the panel, and the response data fills it.
                        showScanSucceedLayout(lastScannedText, response.data)
                    } else {
                        showScanFailedLayout(lastScannedText, response.data.message)
                    }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showResultDialog("核銷失敗")
                    }
                }
            }
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        }
    }

    /**
     * Shows the code as an image, fills the event labels from the check result and the store's
     * discount fee, then re-arms the amount watcher with this code and data.
     */
    private fun showScanSucceedLayout(qrcode: String?, data: UdnEventData) {

        // The QR image is drawn in a separate coroutine, so the labels below are set before the
        // bitmap arrives. A null bitmap leaves the old image.
        lifecycleScope.launch {
            val bitmap = generateQrcode(qrcode!!)
            if (bitmap != null) {
                binding.icon.setImageBitmap(bitmap)
            }
        }
        binding.secondPanel.visibility = View.VISIBLE
        binding.firstPanel.visibility = View.VISIBLE
        binding.label5.text = data.message
        binding.label7.text = data.udnId
        binding.label4.text = data.udnName
        binding.label3.text = sessionManager.getLoginUser().groupStore.discountFee.toString()

        binding.input.isEnabled = true
        binding.input.setBackgroundResource(R.drawable.et_pretty_green_bg)

        // The confirm button starts disabled until the watcher sees a qualifying amount.
        binding.label2.setBackgroundResource(R.drawable.btn_disabled_bg)
        binding.label2.setOnClickListener(null)

        // Removing the previous watcher first keeps a single listener. Otherwise older watchers
        // would re-bind the button with an earlier scan's code and data.
        inputWatcher?.let { binding.input.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                AppLogger.log("onTextChanged : " + s)
                try {
                    // Example: with discountFee 50 and eventFee 200, typing 250 enables confirm
                    // (250 - 50 = 200 >= 200), while 249 or 0 disables it.
                    if (!TextUtils.isEmpty(s) && s.toString().toInt() > 0 ) {
                        if (s.toString().toInt() - sessionManager.getLoginUser().groupStore.discountFee >= sessionManager.getLoginUser().groupStore.eventFee) {
                            binding.label2.setBackgroundResource(R.drawable.btn_green_bg)
                            binding.label2.setOnClickListener {
                                performConfirmClick(qrcode, data)
                            }
                        } else {
                            binding.label2.setBackgroundResource(R.drawable.btn_disabled_bg)
                            binding.label2.setOnClickListener(null)
                        }
                    } else {
                        binding.label2.setBackgroundResource(R.drawable.btn_disabled_bg)
                        binding.label2.setOnClickListener(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.label2.setBackgroundResource(R.drawable.btn_disabled_bg)
                    binding.label2.setOnClickListener(null)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        }
        binding.input.addTextChangedListener(watcher)
        inputWatcher = watcher
    }

    /**
     * Hides the amount panel, shows the server message and disables input. The camera resumes, but
     * the same code is still ignored through lastScannedText, while a different code starts a new
     * check.
     */
    private fun showScanFailedLayout(qrcode: String?, message: String) {

        lifecycleScope.launch {
            val bitmap = generateQrcode(qrcode!!)
            if (bitmap != null) {
                binding.icon.setImageBitmap(bitmap)
            }
        }

        binding.secondPanel.visibility = View.VISIBLE
        binding.firstPanel.visibility = View.GONE
        binding.label5.text = message

        binding.input.isEnabled = false
        binding.input.setBackgroundResource(R.drawable.et_pretty_gray_bg)

        binding.label2.setBackgroundResource(R.drawable.btn_disabled_bg)
        binding.label2.setOnClickListener(null)

        binding.barcodeView.resume()
    }

    /**
     * Ties the camera preview to the activity lifecycle, resuming it here and pausing it in
     * onPause.
     */
    override fun onResume() {
        super.onResume()
        binding.barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeView.pause()
    }

    /**
     * The barcode view gets first chance at each key, and the activity's default handling applies
     * only when it declines.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return (binding.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event))
    }

}
