/*
 * Shows a toast for each state of the login resource observed from a Koin-provided TempViewModel
 * and logs the data on success. Using the activity as the owner ties the subscription to its
 * lifecycle.
 */
package net.fenvizo.favorapp.ui.activity

import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Observer

import org.koin.androidx.viewmodel.ext.android.getViewModel

import net.fenvizo.favorapp.R
import net.fenvizo.favorapp.base.DaggerActivity
import net.fenvizo.favorapp.repository.network.Resource
import net.fenvizo.favorapp.utils.extensions.toast
import net.fenvizo.favorapp.vm.TempViewModel

class TempActivity : DaggerActivity() {

    /**
     * Created lazily on first access in onCreate, which comes after super.onCreate.
     */
    private val tempViewModel by lazy {
        getViewModel<TempViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temp)


        tempViewModel.loginUser().observe(this, Observer {
            if (it != null) {
                if (it.status.isError()) {
                    toast("Error")
                } else if (it.status.isLoading()) {
                    toast("loading")
                } else if (it.status.isSuccessful()) {
                    toast("done")
                    // A success with null data would throw here.
                    Log.d("done", it.data!!.toString())
                }
            }
        })


    }
}
