/*
 * View callbacks that show the remaining count and reset the countdown.
 */
package com.pelnorex.wealth.prowealth.view

interface ICountDownView : IProBaseView {
    fun displayCountDown(countDown: Int)
    fun resetCountDown()
}
