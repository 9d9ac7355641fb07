/*
 * Base for stored records: Koin supplies the store, and request turns each queried row into a new
 * instance of the given class via its no-argument constructor and createFromMap; save and delete
 * pass this object to the store.
 */
package com.raldalix.data.models

import app.sync.ConnectionService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class Storable : KoinComponent {
    private val dataSource: app.data.StorableStore by inject()
    private val connectionService : ConnectionService by inject()
    private val stringDataSource : app.data.StringResourceProvider by inject()

    abstract var id: String?

    abstract val className: String

    abstract fun getValues(): Map<String, Any?>

    abstract fun createFromMap(map: Map<String, Any?>)

    suspend fun delete(): Boolean {
        return dataSource.removeStorable(this)
    }

    suspend fun save(): String? {
        return dataSource.saveStorable(this)
    }


    suspend fun <ParseStorableType : ParseStorable> isCompleted(
        clazz: Class<ParseStorableType>,
        where: Map<String, Any?>?
    ): Boolean {
        return request(clazz, where, null).isNotEmpty()
    }

    suspend fun <ParseStorableType : Storable> request(
        clazz: Class<ParseStorableType>,
        where: Map<String, Any?>?,
        order: List<String>?,
        includeDeleted: Boolean = false
    ): List<ParseStorableType> {
       // Unless deleted rows are requested, an offline device fails at once with the connection
       // error message; with includeDeleted the check is skipped.
       if (!includeDeleted && !connectionService.isConnected())
            throw Exception(stringDataSource.connectionErrorMessage)
        // Rows are queried under this object's className, not clazz's, so the caller must pass a
        // matching class.
        val objects = dataSource.queryStorable(
            className, where, order, includeDeleted
        )
        val output = mutableListOf<ParseStorableType>()
        objects.forEach {
            val instance = clazz.newInstance()
            instance.createFromMap(it)
            output.add(instance)
        }
        return output
    }

}
