package app.storage

import android.content.Context
import app.util.SharedKeyValueStore

/**
 * The user's own settings and sync state (lastCalSyncDate, USER_DURATION_DEFAULT, summerIntroDisplayed, ...)
 */
class UserStorage(context: Context) : SharedKeyValueStore(context, "UserStorage")
