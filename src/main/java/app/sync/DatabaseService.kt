package app.sync

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery
import java.util.Date

/**
 * The app's access to its Realm: queries on one model class, and saves and deletes that join the write
 * transaction opened by [beginTransaction] (and closed by [commit]) or, outside one, run in a transaction of their own.
 */
class DatabaseService(private val realm: Realm) {

    /**
     * The stored objects of [cls] that have the primary key [id] (when given), whose fields equal the values of
     * [equalTo] (a null value asks for a null field), and whose fields hold none of the values of [notIn]: the
     * calendar sync asks this way for what its answer no longer links (CalendarRepository.deleteCalendarData).
     * Field names may be paths through links ("user.objectId"). Sorted ascending by the field [sort] when given.
     */
    fun <T : RealmObject> query(
        cls: Class<T>,
        id: String?,
        equalTo: Map<String, Any?>?,
        notIn: Map<String, Array<String>>?,
        sort: String?,
    ): List<T> {
        val query = realm.where(cls)
        id?.let { query.equalTo(PRIMARY_KEY, it) }
        equalTo?.forEach { (field, value) -> query.equalToValue(field, value) }
        notIn?.forEach { (field, values) -> query.not().`in`(field, values) }
        sort?.let { query.sort(it) }
        return query.findAll()
    }

    /** Stores [obj] and the Realm objects it links to, replacing any stored object with the same primary key. */
    fun save(obj: Any) {
        val realmObject = requireNotNull(obj as? RealmObject) { "${obj.javaClass.name} is not a RealmObject" }
        write { realm.insertOrUpdate(realmObject) }
    }

    /** Deletes a stored object, such as one that [query] returned. */
    fun delete(obj: RealmObject) {
        write { obj.deleteFromRealm() }
    }

    fun beginTransaction() {
        realm.beginTransaction()
    }

    fun commit() {
        realm.commitTransaction()
    }

    private inline fun write(block: () -> Unit) {
        if (realm.isInTransaction) {
            block()
            return
        }
        realm.beginTransaction()
        try {
            block()
        } catch (e: Throwable) {
            realm.cancelTransaction()
            throw e
        }
        realm.commitTransaction()
    }

    private fun <T : RealmObject> RealmQuery<T>.equalToValue(field: String, value: Any?) {
        when (value) {
            null -> isNull(field)
            is String -> equalTo(field, value)
            is Boolean -> equalTo(field, value)
            is Int -> equalTo(field, value)
            is Long -> equalTo(field, value)
            is Double -> equalTo(field, value)
            is Date -> equalTo(field, value)
            else -> throw IllegalArgumentException("Cannot query '$field' for a ${value.javaClass.name}")
        }
    }

    private companion object {
        const val PRIMARY_KEY = "objectId"
    }
}
