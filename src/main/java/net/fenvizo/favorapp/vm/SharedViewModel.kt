/*
 * Holds the latest Bundle passed to setData in a LiveData, so observers sharing this ViewModel
 * receive it.
 */
package net.fenvizo.favorapp.vm

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedViewModel : ViewModel() {
    val data = MutableLiveData<Any>()
    fun setData(data: Bundle) {
        this.data.value = data
    }
}
