package com.pelnorex.wealth.prowealth.presenter

import com.pelnorex.wealth.prowealth.domain.subscriber.HttpDisposableSubscriber
import com.pelnorex.wealth.prowealth.view.ICountDownView

import io.reactivex.Flowable

import java.util.concurrent.TimeUnit

class CountDownPresenter(private val maxInterval: Int = 60) : ProBasePresenter<ICountDownView>() {

    fun startCountDown() {
        view?.displayCountDown(maxInterval)
        // take(maxInterval) emits num from 0 to maxInterval-1, one per second. With 60, the view
        // shows 60 at once, 59 down to 0 a second apart, then resetCountDown runs on completion.
        wrapFlowable(Flowable.interval(1, TimeUnit.SECONDS).take(maxInterval.toLong()))
                .doOnComplete { view?.resetCountDown() }
                .subscribeWith(object : HttpDisposableSubscriber<Long>(view) {
                    override fun onSuccess(
                            num: Long) {
                        view?.displayCountDown(maxInterval - 1 - num.toInt())
                    }
                })
    }
}
