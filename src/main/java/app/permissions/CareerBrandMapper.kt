package app.permissions

/**
 * Applies the user's friend permissions to the ACLs of the timetable rows (after a lesson is saved).
 */
interface CareerBrandMapper {
    fun requestPermissions()
}
