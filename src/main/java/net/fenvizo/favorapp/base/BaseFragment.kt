package net.fenvizo.favorapp.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import net.fenvizo.favorapp.App
import net.fenvizo.favorapp.di.component.ApplicationComponent
import net.fenvizo.favorapp.di.module.RoomModule

/**
 * Base of the app's fragments: inflates contentView, binds the views, lets the subclass inject its
 * dependencies and then calls onViewReady.
 */
abstract class BaseFragment : Fragment() {

    protected abstract val contentView: Int

    private var unbinder: Unbinder? = null

    protected val applicationComponent: ApplicationComponent
        get() = (requireActivity().application as App).getApplicationComponent()

    protected val roomModule: RoomModule
        get() = (requireActivity().application as App).getRoomModule()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(contentView, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)
        resolveDaggerDependency()
        onViewReady(savedInstanceState, view)
    }

    /**
     * Called once the views are bound and the dependencies injected.
     */
    protected open fun onViewReady(savedInstanceState: Bundle?, rootView: View) {
    }

    /**
     * Subclasses build their component here and inject themselves.
     */
    protected open fun resolveDaggerDependency() {
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }
}
