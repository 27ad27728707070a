/*
 * Lets the user scan or type a product barcode, looks it up for one store, and returns the
 * matching goods ID to the caller. The store ID arrives in the launch intent from createIntent.
 * Once camera permission is granted, the camera arms a single decode, and both a scan and the
 * search button feed queryGoodsInfo. A match sets RESULT_OK with the ID and finishes the screen. A
 * miss or an error clears the last barcode and re-arms the scanner so the user can try again.
 */
package melmevan.com.ezhairprovider.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.balysv.materialmenu.MaterialMenuDrawable
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import app.binding.ScanInputBinding
import melmevan.com.ezhairprovider.R
import melmevan.com.ezhairprovider.util.NetWorkDataProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import permissions.PermissionRequester

class GoodsScanActivity : BaseOverlayActivity() {

    companion object {
        /**
         * The ID is stored under "store_id", the same key onCreate reads back.
         */
        fun createIntent(activity: Activity, storeId: Int): Intent {
            val intent = Intent(activity, GoodsScanActivity::class.java)
            intent.putExtra("store_id", storeId)
            return intent
        }
    }

    private var storeId: Int = 0
    /**
     * Last scanned text, kept so a repeat of the same code is ignored; it is reset to null after a
     * failed lookup so that code can be scanned again.
     */
    private var barcode: String? = null
    private lateinit var binding: ScanInputBinding

    private val scanCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // Skips null text and repeats: scanning "123" twice in a row sends one query, unless
            // that query failed and cleared barcode in between.
            if (result.text != null && result.text != barcode) {
                barcode = result.text
                AppLogger.info("GoodsScanActivity", "Scanned barcode: $barcode")
                // Pauses the camera while the query runs; only the miss and error branches resume
                // it.
                binding.barcodeView.pause()
                binding.input.setText(barcode)
                queryGoodsInfo(barcode!!)
            }
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScanInputBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Falls back to 0 when the intent has no store ID, and that 0 is then sent to the API.
        storeId = intent.getIntExtra("store_id", 0)
        AppLogger.info("GoodsScanActivity", "Store ID: $storeId")

        setupToolbar()
        requestCameraPermission()
        setupSearchButton()
    }

    private fun setupToolbar() {
        binding.menuView.setState(MaterialMenuDrawable.IconState.ARROW)
        binding.menuView.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun requestCameraPermission() {
        PermissionRequester(this)
            .request(Manifest.permission.CAMERA)
            .subscribe { isGranted ->
                if (isGranted) {
                    // decodeSingle delivers one result and then stops, so every retry in
                    // queryGoodsInfo has to arm it again.
                    binding.barcodeView.decodeSingle(scanCallback)
                } else {
                    MaterialDialog.Builder(this)
                        .content(getString(R.string.camera_permission_denied_message))
                        .positiveText(getString(R.string.ok))
                        .onPositive { _, _ -> finish() }
                        .show()
                }
            }
    }

    private fun setupSearchButton() {
        binding.button.setOnClickListener { onSearchClick(it) }
    }

    private fun onSearchClick(view: View) {
        // Trimming makes input that is only whitespace count as empty.
        val input = binding.input.text.toString().trim()
        if (TextUtils.isEmpty(input)) {
            MaterialDialog.Builder(this)
                .content("請輸入或掃描商品條碼")
                .positiveText(getString(R.string.ok))
                .show()
            return
        }
        queryGoodsInfo(input)
    }

    /**
     * Runs on lifecycleScope, so the work is cancelled when the activity is destroyed; only the
     * network call leaves the main thread.
     */
    private fun queryGoodsInfo(barcodeValue: String) {
        AppLogger.info("GoodsScanActivity", "Querying goods info for barcode: $barcodeValue, storeId: $storeId")

        lifecycleScope.launch {
            showLoadingDialog()

            try {
                val response = withContext(Dispatchers.IO) {
                    val apiInterface = NetWorkDataProvider.getInstance().api
                    apiInterface.getGoodsInfoByStoreAndCode(storeId, barcodeValue)
                }

                dismissLoadingDialog()

                // A match needs the success flag and a non-empty list, and only the first entry is
                // used.
                if (response.isSuccess && response.barcodeData != null && response.barcodeData.isNotEmpty()) {
                    val barcodeData = response.barcodeData[0]
                    val goodsId = barcodeData.id
                    AppLogger.info("GoodsScanActivity", "Found goods ID: $goodsId")

                    // Show goods info
                    binding.subtitle.visibility = View.VISIBLE
                    binding.subtitle.text = "找到商品: ${barcodeData.name}"

                    // Return result with goods ID
                    val resultIntent = Intent()
                    // The ID is passed back as a string under "goods_id".
                    resultIntent.putExtra("goods_id", goodsId.toString())
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                } else {
                    binding.subtitle.visibility = View.VISIBLE
                    binding.subtitle.setTextColor(getColor(R.color.red))
                    binding.subtitle.text = "查無此商品"

                    // Resume scanning
                    barcode = null
                    // Clears the remembered code, restarts the camera and arms a new single
                    // decode, so the same barcode can be rescanned.
                    binding.barcodeView.resume()
                    binding.barcodeView.decodeSingle(scanCallback)
                }
            } catch (e: Exception) {
                // Rethrows cancellation so a destroyed activity is not treated as a failed query
                // and shows no dialog.
                if (e is CancellationException) throw e
                dismissLoadingDialog()
                AppLogger.error("GoodsScanActivity", "Error querying goods info $e")

                MaterialDialog.Builder(this@GoodsScanActivity)
                    .content("查詢失敗，請重試")
                    .positiveText(getString(R.string.ok))
                    .show()

                // Resume scanning
                barcode = null
                binding.barcodeView.resume()
                binding.barcodeView.decodeSingle(scanCallback)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Ties the camera preview to the activity lifecycle, paired with the pause in onPause.
        binding.barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeView.pause()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The barcode view gets the first chance at each key event; anything it does not handle
        // goes to the default handling.
        val handled = binding.barcodeView.onKeyDown(keyCode, event)
        return handled || super.onKeyDown(keyCode, event)
    }
}
