/*
 * View callback that is given the file path of the selected photo.
 */
package com.pelnorex.wealth.prowealth.view

interface ITakePhotoView : IProBaseView {
    fun onPhotoSelected(path: String)
}
