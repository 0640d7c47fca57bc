/*
 * View callbacks that show a chosen date and report a successful appointment.
 */
package com.pelnorex.wealth.prowealth.view

import java.util.Date

interface IAppointmentView : IProBaseView {
    fun displayDate(date: Date)
    fun onAppointSuccess()
}
