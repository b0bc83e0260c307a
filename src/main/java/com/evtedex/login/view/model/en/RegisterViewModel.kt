package com.evtedex.login.view.model.en

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State shared by the steps of the registration dialog: the current step (1 email, 2 password,
 * 3 final) and what the user has entered so far.
 */
class RegisterViewModel : ViewModel() {

    val statusLiveData = MutableLiveData<Int>()

    var email: String? = null

    var password: String? = null

    /**
     * Back to the first step with nothing entered.
     */
    fun reset() {
        email = null
        password = null
        statusLiveData.value = 1
    }
}
