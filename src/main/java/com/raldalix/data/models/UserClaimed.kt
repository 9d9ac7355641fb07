package com.raldalix.data.models

import y8.c_2

data class UserClaimed(@field:c_2("name")
                       var name: String? = null,
                       @field:c_2("image")
                       var image: String? = null
)
