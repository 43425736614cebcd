/*
 * Builds the signup screen, whose four dropdowns are filled from the authentication view model
 * before the form is submitted to it. User types, states and genders are requested once on create.
 * Picking a state requests that state's districts. Each reply reaches the screen as an APiState
 * through LiveData observers, which rebuild the matching lists and spinner adapters. Spinner
 * listeners copy the current choice into the selection fields. The add-account button checks the
 * two text inputs and then sends those fields, with the name and mobile, as one signup request.
 */
package com.torrelin.user.varanasimultirecharge.Activities

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.DistrictsResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.GenderResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.SignupResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.StatesResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Authentication.UserTypesResponse
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.LogsPrint
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.viewmodel.AuthenticationViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class Signup : AppCompatActivity() {
    private var TAG: String = Signup::class.java.simpleName
    lateinit var back_link: ImageView
    lateinit var btn_add_account: Button
    /**
     * ID and name lists are parallel: index i in an ID list belongs to index i in its name list.
     * Each stays null until its response succeeds, and every later success replaces it with a
     * fresh list.
     */
    var arrylistStateID: ArrayList<String>? = null
    var arrylistStateName: ArrayList<String>? = null
    var arrylistGenderName: ArrayList<String>? = null
    var arrylistGenderID: ArrayList<String>? = null
    var arrylistDistrictsName: ArrayList<String>? = null
    var arrylistDistrictsID: ArrayList<String>? = null
    var arrylistUserType: ArrayList<String>? = null
    var currentContext: Signup = this@Signup
    /**
     * Current spinner selections, sent unchanged with the signup request; each stays empty until
     * its spinner reports a selection, so submitting before the lists load sends empty strings.
     */
    var selectedUserType = ""
    var stateId = ""
    var districtId = ""
    var genderId = ""

    lateinit var spState: Spinner
    lateinit var spUserType: Spinner
    lateinit var spGender: Spinner
    lateinit var spDistrict: Spinner

    lateinit var edt_mobile: EditText
    lateinit var addacname: EditText

    var userTypeArrayAdapter: ArrayAdapter<String>? = null
    var stateArrayAdapter: ArrayAdapter<String>? = null
    var genderArrayAdapter: ArrayAdapter<String>? = null
    var districtsArrayAdapter: ArrayAdapter<String>? = null

    // viewmodel initialization
    private val authenticationViewModel: AuthenticationViewModel by viewModel()

    /**
     * initViews must run first because every later step touches the lateinit views; observers
     * registered after the requests still receive the latest LiveData value once the activity
     * starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        initViews()
        handleClickListener()
        loadType()
        setUpObserver()
        loadState()
        loadGender()

    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        btn_add_account = findViewById(R.id.btn_add_account)
        addacname = findViewById(R.id.addacname)
        edt_mobile = findViewById(R.id.edt_mobile)
        spUserType = findViewById(R.id.type)
        spState = findViewById(R.id.spState)
        spDistrict = findViewById(R.id.spDistrict)
        spGender = findViewById(R.id.spGender)
    }

    /**
     * Each observer turns the APiState of one request into UI work. Only the user-types observer
     * shows the progress dialog on Loading, while every observer hides it on Error or Success.
     * Only the signup observer tells the user about an Error; the list observers drop it silently.
     */
    private fun setUpObserver() {

        // user types observer
        authenticationViewModel.userTypesResponseHoldLiveData.observe(this, Observer { aPiState ->
            when (aPiState) {
                is APiState.Loading -> {
                    PopupTools.showProgressDialog(this)
                }
                is APiState.Error -> {
                    PopupTools.hideProgressDialog(this)
                }
                is APiState.Success -> {
                    PopupTools.hideProgressDialog(this)
                    onLoadTypesSuccess(aPiState.data)
                }
                else -> {}
            }
        })

        // states observer
        authenticationViewModel.stateHoldLiveData.observe(this, Observer { state ->
            when (state) {
                is APiState.Loading -> {
                }
                is APiState.Error -> {
                    PopupTools.hideProgressDialog(this)
                }
                is APiState.Success -> {
                    PopupTools.hideProgressDialog(this)
                    onLoadStatesSuccess(state.data)
                }
                else -> {

                }
            }
        })

        // gender observer
        authenticationViewModel.genderHoldLiveData.observe(this, Observer { state ->
            when (state) {
                is APiState.Loading -> {
                }
                is APiState.Error -> {
                    PopupTools.hideProgressDialog(this)
                }
                is APiState.Success -> {
                    PopupTools.hideProgressDialog(this)
                    onLoadGenderSuccess(state.data)
                }
                else -> {

                }
            }
        })


        // districts observer
        authenticationViewModel.districtsHoldLiveData.observe(this, Observer { state ->
            when (state) {
                is APiState.Loading -> {
                }
                is APiState.Error -> {
                    PopupTools.hideProgressDialog(this)
                }
                is APiState.Success -> {
                    PopupTools.hideProgressDialog(this)
                    onDistrictsSuccess(state.data)
                }
                else -> {

                }
            }
        })

        // signup observer
        authenticationViewModel.signupHoldLiveData.observe(this, Observer { state ->
            when (state) {
                is APiState.Loading -> {
                }
                is APiState.Error -> {
                    PopupTools.hideProgressDialog(this)
                    UtilsClass.showToast(this, state.message)
                }
                is APiState.Success -> {
                    PopupTools.hideProgressDialog(this)
                    onSignupSuccess(state.data)
                }
                else -> {

                }
            }
        })

    }

    private fun onLoadStatesSuccess(data: StatesResponse?) {
        // Lists are rebuilt only when the first server entry reports status "1"; any other status,
        // or a null body or server list, leaves the previous lists and spinner untouched and only
        // logs the response.
        if (data?.server?.get(0)?.RESPONSESTATUS == "1") {
            arrylistStateID = ArrayList()
            arrylistStateName = ArrayList()
            for (i in 0 until data.server[0].data.size) {
                // Missing IDs or names become empty strings so both lists keep the same length and
                // their indices stay aligned.
                arrylistStateID?.add(data.server[0].data[i].ID ?: "")
                arrylistStateName?.add(data.server[0].data[i].NAME ?: "")
            }
            setUserStatesSpinner()
        }
        LogsPrint.logs(TAG, "Success", data.toString())
    }

    private fun setUserStatesSpinner() {
        // Selecting a state looks up the ID at the same position and fetches that state's
        // districts. A Spinner normally reports its first item once an adapter is attached, so the
        // first state's districts load without user action.
        spState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Example: with IDs ["5","9"] and names ["A","B"], picking "B" (position 1) sets
                // stateId to "9" and requests districts for "9".
                stateId = arrylistStateID?.get(position).toString()
                loadDistricts(stateId)
            }
        }

        // The adapter shows names while the listener reads IDs, which relies on both lists having
        // been filled in the same order.
        stateArrayAdapter = ArrayAdapter(
            this,
            R.layout.spinner_item,
            arrylistStateName!!)
        stateArrayAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spState.adapter = stateArrayAdapter
    }

    private fun onLoadTypesSuccess(data: UserTypesResponse?) {
        if (data?.server?.get(0)?.RESPONSESTATUS == "1") {
            arrylistUserType = ArrayList()
            for (i in 0 until data.server[0].data.size) {
                // Only the designation text is kept; user types have no separate ID list, so the
                // displayed text is what gets submitted.
                arrylistUserType?.add(data.server[0].data[i].designation ?: "")
            }
            setUserTypeSpinner()
        } else {
            // Unlike states, genders and districts, a non-"1" user-type status is shown to the
            // user, using the server message or an empty text when none is present.
            UtilsClass.showToast(currentContext, data?.server?.get(0)?.MESSAGE ?: "")
        }
        LogsPrint.logs(TAG, "Success", data.toString())
    }

    private fun setUserTypeSpinner() {
        spUserType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Reads the text from the adapter rather than from a parallel list, so
                // selectedUserType equals the designation shown.
                selectedUserType = parent?.getItemAtPosition(position).toString()
            }
        }
        userTypeArrayAdapter = ArrayAdapter(
            this,
            R.layout.spinner_item,
            arrylistUserType!!)
        userTypeArrayAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spUserType.adapter = userTypeArrayAdapter
    }

    private fun handleClickListener() {

        back_link.setOnClickListener {
            onBackPressed()
        }
        // Only checks that name and mobile are non-empty; whitespace-only input passes, and the
        // spinner selections are not checked before submitting.
        btn_add_account.setOnClickListener{
            if (addacname.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Name !")
            } else if (edt_mobile.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Mobile !")
            } else {
                hitSignupApi()
            }
        }
    }

    // api load types
    private fun loadType() {
        authenticationViewModel.getUserTypes()
    }

    // api load states
    private fun loadState() {
        authenticationViewModel.getStates()
    }

    // api load gender
    private fun loadGender() {
        authenticationViewModel.getGender()
    }

    // api load gender success
    private fun onLoadGenderSuccess(data: GenderResponse?) {
        if (data?.server?.get(0)?.RESPONSESTATUS == "1") {
            arrylistGenderID = ArrayList()
            arrylistGenderName = ArrayList()
            for (i in 0 until data.server[0].data.size) {
                // Only the GENDER value is collected, and this one list serves both as the
                // spinner's displayed text and as the value sent as genderId.
                arrylistGenderID?.add(data.server[0].data[i].GENDER ?: "")
            }
            setGenderSpinner()
        }
        LogsPrint.logs(TAG, "Success", data.toString())
    }

    private fun setGenderSpinner() {
        spGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Because the adapter is built from this same list, genderId equals the text the
                // user sees selected.
                genderId = arrylistGenderID?.get(position).toString()
            }
        }
        genderArrayAdapter = ArrayAdapter(
            this,
            R.layout.spinner_item,
            arrylistGenderID!!)
        genderArrayAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spGender.adapter = genderArrayAdapter
    }

    // api load districts of the given state
    private fun loadDistricts(id: String) {
        authenticationViewModel.getDistricts(id)
    }

    // api load districts success
    private fun onDistrictsSuccess(data: DistrictsResponse?) {
        // Every state selection triggers a new request, and each successful response replaces the
        // district lists and attaches a new adapter, which resets the district spinner to its
        // first entry.
        if (data?.server?.get(0)?.RESPONSESTATUS == "1") {
            arrylistDistrictsID = ArrayList()
            arrylistDistrictsName = ArrayList()
            for (i in 0 until data.server[0].data.size) {
                arrylistDistrictsID?.add(data.server[0].data[i].ID ?: "")
                arrylistDistrictsName?.add(data.server[0].data[i].NAME ?: "")
            }
            setDistrictsSpinner()
        }
        LogsPrint.logs(TAG, "Success", data.toString())
    }

    private fun setDistrictsSpinner() {
        spDistrict.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The ID is taken at the same position as the displayed name, relying on the
                // aligned lists built in onDistrictsSuccess.
                districtId = arrylistDistrictsID?.get(position).toString()
            }
        }
        districtsArrayAdapter = ArrayAdapter(
            this,
            R.layout.spinner_item,
            arrylistDistrictsName!!)
        districtsArrayAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spDistrict.adapter = districtsArrayAdapter
    }

    // signup
    private fun hitSignupApi() {

        // viewmodel call
        authenticationViewModel.hitSignupApi(
            addacname.text.toString(),
            edt_mobile.text.toString(),
            selectedUserType,
            stateId,
            districtId,
            genderId
        )
    }

    /**
     * Runs for any parsed Success response, whatever status it carries. Both inputs are cleared
     * first, so name and mobile are wiped even when the server rejects the signup, while spinner
     * selections stay as they were. An APiState.Error instead only shows a toast and keeps the
     * inputs.
     */
    private fun onSignupSuccess(data: SignupResponse?) {
        edt_mobile.setText("")
        addacname.setText("")
        if (data?.server?.get(0)?.RESPONSESTATUS == "1") {
            // Status "1" opens the member-added popup with the server message; any other status,
            // or a missing server entry, opens the failure popup with the message or an empty
            // text.
            PopupTools.MemberAddPopup(this, data.server[0].MESSAGE ?: "")
        } else {
            PopupTools.MemberAddPopupFailure(this, data?.server?.get(0)?.MESSAGE ?: "")
        }
        LogsPrint.logs(TAG, "Success", data.toString())
    }

}
