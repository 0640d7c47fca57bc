package com.pelnorex.wealth.prowealth.domain.bean

enum class HomeBlockType {
    Banner,
    Search,
    Notice,
    Fixed1,
    HotProduct,
    Journalism,
    Fixed2
}
