/*
 * Applies the timetable ACLs through PermissionApi.setAcl and ignores the result.
 */
package app.permissions

import android.content.Context

class CareerBrandMapperImpl(private val context: Context) : CareerBrandMapper {

    override fun requestPermissions() = PermissionApi.setAcl(context) { }
}
