package com.pelnorex.wealth.prowealth.presenter

import com.evdevik.android.ui.core.BasePresenter
import com.pelnorex.wealth.prowealth.view.IProBaseView
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class ProBasePresenter<V : IProBaseView> : BasePresenter<V>() {

    companion object {
        const val REQUEST_PERMISSION_CALL_PHONE = 1
    }

    /**
     * Work runs on an io thread and results arrive on the main thread. When the view is a life-cycle
     * provider (the RxFragment or RxAppCompatActivity under BaseFragment and BaseActivity), the stream
     * ends with the matching life-cycle event.
     */
    fun <T> wrapFlowable(flowable: Flowable<T>): Flowable<T> {
        val wrapped = flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val provider = view as? LifecycleProvider<*> ?: return wrapped
        return wrapped.compose(provider.bindToLifecycle<T>())
    }

    @JvmName("wrapThis")
    fun <T> Flowable<T>.wrapFlowable(): Flowable<T> = wrapFlowable(this)
}
