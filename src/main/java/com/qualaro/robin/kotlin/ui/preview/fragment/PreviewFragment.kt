/*
 * Runs the preview app's client picker. A lazily built ClientViewModel, backed by a PreviewApi at
 * the current BASE_API_URL and a history store, serves all three routes: loadClientWithCredentials
 * for the passcode sheet, loadClient for a scanned code, and loadAllClients plus searchClients for
 * the search dialog. Each route ends in openClient, which logs and processes the client, starts
 * the profile screen with its app id and finishes the host activity. The passcode sheet's typed
 * values travel through companion-object statics that showPasscodeSheet resets and its submit
 * reads.
 */
package com.qualaro.robin.kotlin.ui.preview.fragment

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ServerEnvironment
import app.binding.DynamicUrlChangeAlertDialogBinding
import app.binding.PasscodeBottomSheetBinding
import app.binding.PreviewFragmentBinding
import app.binding.PreviewSearchListBinding
import app.client.ClientAdapter
import app.device.DeviceAdapter
import app.localdb.Preferences2
import app.model.shop.DynamicUrlObject
import app.otp.OtpFieldBinder
import app.repository.PreviewRepository
import app.viewmodel.ClientViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.qualaro.model.AppConstants
import com.qualaro.robin.R
import com.qualaro.robin.kotlin.data.model.response.AppClient
import com.qualaro.robin.kotlin.data.network.PreviewApi
import com.qualaro.robin.kotlin.ui.clientprofile.activity.ClientProfileActivityKt
import com.qualaro.robin.kotlin.utility.Keys
import prefs.PreferenceManager2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Preview (agency) app start page: a client store is chosen by app id + passcode (bottom sheet driven by
 * [OtpFieldBinder]), by scanning its QR code (a barcode-scanner app returning the app id), or by searching
 * its name; the chosen client is remembered (history + prefs) and opened in [ClientProfileActivityKt].
 * Tapping the logo five times toggles developer mode ([ClientViewModel.onDeveloperTap]); switched on, it opens the
 * developer settings (the store API server and the network inspector).
 */
class PreviewFragment : Fragment() {

    private var _binding: PreviewFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws.
     */
    private val binding get() = _binding!!

    /**
     * Built on first use, so it takes the API base URL current at that moment. A later change made
     * in the developer settings does not reach this instance.
     */
    private val viewModel: ClientViewModel by lazy {
        val context = requireContext().applicationContext
        // The base URL is reduced to exactly one trailing slash, so "x//" and "x" both become
        // "x/".
        val api = Retrofit.Builder()
            .baseUrl(AppConstants.BASE_API_URL.trimEnd('/') + "/")
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PreviewApi::class.java)
        val repository = PreviewRepository.factory.create(context, api, AppClient.HistoryDao(context))
        // The factory ignores modelClass and always returns a ClientViewModel, and the provider
        // keeps one per fragment.
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ClientViewModel(repository) as T
        })[ClientViewModel::class.java]
    }

    /**
     * Registered as a field so it exists before the fragment starts, which the activity-result API
     * requires.
     */
    private val qrScan = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val appId = result.data?.getStringExtra("SCAN_RESULT")?.trim().orEmpty()
        // A cancelled scan or an empty result does nothing. Otherwise the first returned client is
        // opened, or a no-results toast appears.
        if (result.resultCode == Activity.RESULT_OK && appId.isNotEmpty()) {
            showProgress(true)
            viewModel.loadClient(appId, { clients ->
                showProgress(false)
                clients.value?.firstOrNull()?.let { openClient(it) } ?: toast(getString(R.string.preview_no_results))
            }, ::showError)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PreviewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a stored true counts; a missing or non-boolean value means developer mode is off.
        val developerMode = PreferenceManager2.get("IS DEVELOPER MODE ENABLED", false) == true
        viewModel.setDeveloperModeEnabled(developerMode)
        // The tap counter starts from the saved mode, 5 when on and 0 when off, so onDeveloperTap
        // continues from the matching state.
        viewModel.setDeveloperTapCount(if (developerMode) 5 else 0)
        binding.previewLogo.setImageDrawable(requireContext().applicationInfo.loadIcon(requireContext().packageManager))
        binding.previewLogo.setOnClickListener {
            viewModel.onDeveloperTap(
                {
                    toast(getString(R.string.client_profile_developer_on))
                    showDeveloperSettings()
                },
                { toast(getString(R.string.client_profile_developer_off)) })
        }
        binding.previewSearchLayout.setOnClickListener { showPasscodeSheet() }
        binding.troubleTextLayout.setOnClickListener { showSearch() }
        // The QR option is hidden when no installed app handles the scan action. The catch below
        // covers the case where that app is gone by the time of the tap.
        if (scannerIntent().resolveActivity(requireContext().packageManager) == null) {
            binding.qrCodeLayout.visibility = View.GONE
        }
        binding.qrCodeLayout.setOnClickListener {
            try {
                qrScan.launch(scannerIntent())
            } catch (e: ActivityNotFoundException) {
                binding.qrCodeLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Developer settings: the store API's address (one of the listed servers, or typed) taken on submit, and the
     * network inspector's switch ("CHUCKER ENABLED", read when the API clients are made).
     */
    private fun showDeveloperSettings() {
        val dialog = Dialog(requireContext())
        val settings = DynamicUrlChangeAlertDialogBinding.inflate(layoutInflater)
        settings.urlInput.setText(AppConstants.BASE_API_URL)
        settings.devList.layoutManager = LinearLayoutManager(requireContext())
        settings.devList.adapter = DeviceAdapter(
            listOf(
                DynamicUrlObject(ServerEnvironment.PRODUCTION.key, Keys.liveUrl()),
                DynamicUrlObject(ServerEnvironment.STAGING.key, Keys.devUrl())
            )
        ) { settings.urlInput.setText(it.url) }
        // Only a stored true turns the switch on. Each toggle is saved immediately, whereas the
        // URL is saved only on submit.
        settings.chuckerSwitch.isChecked = Preferences2.getValue("CHUCKER ENABLED", false) == true
        settings.chuckerSwitch.setOnCheckedChangeListener { _, checked -> Preferences2.put("CHUCKER ENABLED", checked) }
        settings.resetIcon.setOnClickListener { settings.urlInput.setText(Keys.liveUrl()) }
        settings.closeIcon.setOnClickListener { dialog.dismiss() }
        settings.submitCard.setOnClickListener {
            val url = settings.urlInput.text?.toString()?.trim().orEmpty()
            // An empty field leaves the URL unchanged; otherwise exactly one trailing slash is
            // kept.
            if (url.isNotEmpty()) AppConstants.BASE_API_URL = url.trimEnd('/') + "/"
            dialog.dismiss()
        }
        dialog.setContentView(settings.root)
        dialog.show()
    }

    private fun scannerIntent() = Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_MODE", "QR_CODE_MODE")

    /** App id (5 characters) then passcode (4 digits); the passcode must be the client's code. */
    private fun showPasscodeSheet() {
        // Both statics are cleared before the sheet opens, so values from an earlier attempt are
        // not submitted.
        setAppIdInput("")
        setPasswordInput("")
        val sheet = BottomSheetDialog(requireContext())
        val sheetBinding = PasscodeBottomSheetBinding.inflate(layoutInflater)
        // The OtpFieldBinder is constructed against the sheet binding, and its instance is not
        // kept.
        OtpFieldBinder(sheetBinding)
        sheetBinding.bottomSheetSubmit.setOnClickListener {
            val appId = getAppIdInput().orEmpty()
            val passcode = getPasswordInput().orEmpty()
            showProgress(true)
            viewModel.loadClientWithCredentials(appId, { clients ->
                showProgress(false)
                // A client with an empty code accepts any passcode; otherwise the codes must match
                // exactly. The first client that passes is opened.
                val client = clients.value?.firstOrNull { it.code.isEmpty() || it.code == passcode }
                if (client == null) {
                    showError(Throwable(getString(R.string.preview_invalid_credentials)))
                } else {
                    sheet.dismiss()
                    openClient(client)
                }
            }, ::showError, getString(R.string.preview_invalid_credentials))
        }
        sheet.setContentView(sheetBinding.root)
        sheet.show()
    }

    /** Full-screen search by store name / app id; before a search the recently opened clients are listed. */
    private fun showSearch() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Material_Light_NoActionBar)
        val search = PreviewSearchListBinding.inflate(layoutInflater)
        val adapter = ClientAdapter(requireContext()) { client ->
            dialog.dismiss()
            openClient(client)
        }
        search.appsList.layoutManager = LinearLayoutManager(requireContext())
        search.appsList.adapter = adapter
        search.adminAppVersionText.text = appVersion()
        // History fills the list first. A search later switches the adapter to search mode and
        // replaces the list.
        viewModel.loadAllClients({ history ->
            search.recentSearchText.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
            adapter.setSearchMode(false)
            adapter.setClients(history)
        }, { it.printStackTrace() })
        // Blank queries are ignored, so searching with an empty field does nothing.
        val runSearch = {
            val query = search.searchEditText.text?.toString()?.trim().orEmpty()
            if (query.isNotEmpty()) {
                showProgress(true)
                viewModel.searchClients(query, { result ->
                    showProgress(false)
                    // A null result is treated as no matches.
                    val found = result.value.orEmpty()
                    search.recentSearchText.visibility = View.GONE
                    adapter.setSearchMode(true)
                    adapter.setClients(found)
                    if (found.isEmpty()) toast(getString(R.string.preview_no_results))
                }, ::showError)
            }
        }
        search.appIdSearchImage.setOnClickListener { runSearch() }
        search.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                runSearch()
                true
            } else false
        }
        dialog.setContentView(search.root)
        dialog.show()
    }

    private fun openClient(client: AppClient) {
        viewModel.logClientInfo(client)
        // processClient's callback is empty, so the profile screen starts without waiting for it
        // to finish.
        viewModel.processClient(client) {}
        val intent = Intent(requireContext(), ClientProfileActivityKt::class.java).putExtra("APP_ID", client.appid)
        startActivity(intent)
        // Finishing the host activity takes the picker off the back stack.
        activity?.finish()
    }

    /**
     * Prefixes versionName with v, so 2.3 gives "v2.3". Any lookup failure gives an empty label.
     */
    private fun appVersion(): String = try {
        val info = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        "v${info.versionName}"
    } catch (e: Exception) {
        ""
    }

    private fun showProgress(show: Boolean) {
        // Uses _binding so that callbacks arriving after onDestroyView do nothing instead of
        // throwing.
        _binding?.clientProgressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showError(error: Throwable) {
        showProgress(false)
        // Errors without a message fall back to the invalid-credentials text.
        toast(error.message ?: getString(R.string.preview_invalid_credentials))
    }

    private fun toast(message: String) {
        // context is null once the fragment is detached, so late callbacks show nothing.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Static, so the values outlive the fragment and are shared by every instance;
         * showPasscodeSheet resets both.
         */
        private var typedAppId: String? = ""
        private var typedPasscode: String? = ""

        /** App id typed so far in the passcode sheet. */
        @JvmStatic
        fun setAppIdInput(value: String?) {
            typedAppId = value
        }

        @JvmStatic
        fun getAppIdInput(): String? = typedAppId

        /** Passcode typed so far in the passcode sheet. */
        @JvmStatic
        fun setPasswordInput(value: String?) {
            typedPasscode = value
        }

        @JvmStatic
        fun getPasswordInput(): String? = typedPasscode
    }
}
