/*
 * Saves, deletes and queries Storable records on a Parse backend. Each Parse callback call is
 * turned into a suspending call with suspendCancellableCoroutine and a small callback class that
 * resumes the continuation. Save and remove first get a ParseObject from getObjectForStorable: the
 * current user for "_User", a new object when the id is null or empty, and otherwise the object
 * fetched by id. Query rows are turned into maps by buildMap.
 */
package app.data

import com.parse.DeleteCallback
import com.parse.FindCallback
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.parse.SaveCallback
import com.raldalix.data.models.Storable
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.HashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Suppress("UNCHECKED_CAST")
class ParseStorableDataSourceImpl : StorableStore {
    /**
     * Each Storable value is stored as a reference object that holds only its class name and id,
     * not the Storable's own fields; the call returns the object id once the background save
     * completes.
     */
    override suspend fun saveStorable(storable: Storable): String? {
        val obj = getObjectForStorable(storable)
        return suspendCancellableCoroutine { cont ->
            try {
                storable.getValues().forEach { (key, value) ->
                    if (value is Storable) {
                        obj.put(key, ParseObject.createWithoutData(value.className, value.id))
                    } else {
                        // Null values are skipped, so a key set to null leaves any value already
                        // on a fetched object unchanged.
                        if (value != null) {
                            obj.put(key, value)
                        }
                    }
                }
                obj.saveInBackground(ParseSaveCallback(cont, obj))
            } catch (e: Throwable) {
                // An exception from put, for example for an unsupported value type, fails the
                // suspended call instead of leaving it waiting.
                cont.resumeWithException(e)
            }
        }
    }

    /**
     * Returns true on success; a Parse delete error is thrown from the suspended call.
     */
    override suspend fun removeStorable(storable: Storable): Boolean {
        val obj = getObjectForStorable(storable)
        return suspendCancellableCoroutine { cont ->
            obj.deleteInBackground(ParseDeleteCallback(cont))
        }
    }

    override suspend fun queryStorable(className: String, params: Map<String, Any?>?, includes: List<String>?, cachedOnly: Boolean): List<Map<String, Any?>> =
        suspendCancellableCoroutine { cont ->
            val query = ParseQuery.getQuery<ParseObject>(className)
            if (params != null) {
                // Every entry becomes an equality constraint and all of them must match; a
                // Storable value is matched as a reference by class name and id.
                params.forEach { (key, value) ->
                    if (value is Storable) {
                        query.whereEqualTo(key, ParseObject.createWithoutData(value.className, value.id))
                    } else {
                        query.whereEqualTo(key, value)
                    }
                }
            }
            // With cachedOnly, a cached result is used by itself when one exists, and otherwise
            // the query goes only to the network; without the flag the query's policy is left as
            // it is.
            if (cachedOnly) {
                try {
                    query.cachePolicy = if (query.hasCachedResult()) {
                        ParseQuery.CachePolicy.CACHE_ONLY
                    } else {
                        ParseQuery.CachePolicy.NETWORK_ONLY
                    }
                } catch (e: Throwable) {
                    // If choosing the policy fails, the error is printed and the query still runs
                    // under its previous policy.
                    print(e)
                }
            }
            if (includes != null) {
                includes.forEach { include -> query.include(include) }
            }
            // Rows beyond 99999 are not returned by this single request.
            query.limit = 99999
            query.findInBackground(ParseFindCallback(cont, this))
        }

    /**
     * Loads the object with the storable's class name and id from the backend; a lookup error is
     * thrown from the suspended call.
     */
    suspend fun fetch(storable: Storable): ParseObject {
        return suspendCancellableCoroutine { cont ->
            val query = ParseQuery<ParseObject>(storable.className)
            // The fetched object is handed on as delivered, even when it is null.
            query.getInBackground(storable.id, ParseGetCallback(cont as CancellableContinuation<ParseObject?>))
        }
    }

    /**
     * Suspends because an existing id triggers a network fetch; an empty id gives a new unsaved
     * object, so saving it creates a record.
     */
    suspend fun getObjectForStorable(storable: Storable): ParseObject = when (storable.className) {
        "_User" -> ParseUser.getCurrentUser()
        else -> {
            val obj = ParseObject(storable.className)
            when {
                storable.id.isNullOrEmpty() -> obj
                else -> fetch(storable)
            }
        }
    }

    /**
     * A null exception means the delete succeeded.
     */
    private class ParseDeleteCallback(private val cont: CancellableContinuation<Boolean>) : DeleteCallback {
        override fun done(e: ParseException?) {
            if (e != null) {
                cont.resumeWithException(e)
            } else {
                cont.resume(true)
            }
        }
    }

    private class ParseSaveCallback(private val cont: CancellableContinuation<String?>, private val parseObject: ParseObject) : SaveCallback {
        override fun done(e: ParseException?) {
            // If the caller's coroutine was cancelled, the result is dropped, but the save that
            // already ran is not undone.
            if (!cont.isCancelled) {
                if (e != null) {
                    cont.resumeWithException(e)
                } else {
                    cont.resume(parseObject.objectId)
                }
            }
        }
    }

    private class ParseGetCallback(private val cont: CancellableContinuation<ParseObject?>) : GetCallback<ParseObject> {
        override fun done(obj: ParseObject?, e: ParseException?) {
            handleResult(obj, e)
        }

        private fun handleResult(obj: ParseObject?, e: ParseException?) {
            if (!cont.isCancelled) {
                if (e != null) {
                    cont.resumeWithException(e)
                } else {
                    cont.resume(obj)
                }
            }
        }
    }

    /**
     * A null list with no error resumes with an empty list; each row is converted by the outer
     * instance's buildMap.
     */
    private class ParseFindCallback(private val cont: CancellableContinuation<List<Map<String, Any>>>, private val impl: ParseStorableDataSourceImpl) : FindCallback<ParseObject> {
        override fun done(list: List<ParseObject>?, e: ParseException?) {
            if (e != null) {
                cont.resumeWithException(e)
            } else {
                val result = ArrayList<Map<String, Any>>()
                list?.forEach { result.add(impl.buildMap(it)) }
                cont.resume(result)
            }
        }
    }

    /**
     * Related objects are converted recursively into nested maps, and null fields are left out.
     * Example: a row with name "A" and owner pointing to object "x" gives objectId, name "A",
     * owner as a map that holds objectId "x" and its own parseObject, and the row's parseObject.
     */
    internal fun buildMap(parseObject: ParseObject): Map<String, Any> {
        val map = HashMap<String, Any>()
        map["objectId"] = parseObject.objectId
        for (key in parseObject.keySet().orEmpty()) {
            val value = parseObject.get(key)
            if (value is ParseObject) {
                map[key] = buildMap(value)
            } else {
                if (value != null) {
                    map[key] = value
                }
            }
        }
        // The timestamps are added only when set, for example on objects that came from the
        // server.
        if (parseObject.updatedAt != null) {
            map["updatedAt"] = parseObject.updatedAt
        }
        if (parseObject.createdAt != null) {
            map["createdAt"] = parseObject.createdAt
        }
        // Keeps the source object so callers can reach it again; this key and the timestamps are
        // written after the fields, so they replace any field with the same key.
        map["parseObject"] = parseObject
        return map
    }
}
