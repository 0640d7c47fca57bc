/*
 * Tags a FindHomeBlock so its untyped data list is read as Banner, Journalism or Fixed content.
 */
package com.pelnorex.wealth.prowealth.domain.bean

enum class FindHomeBlockType{
    Banner, Journalism, Fixed
}
