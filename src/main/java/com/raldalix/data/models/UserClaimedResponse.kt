package com.raldalix.data.models

import y8.c_2

data class UserClaimedResponse(@field:c_2("data")
                               var data: List<UserClaimed>? = null
)
