/*
 * Immutable pairing of an icon kind with a text label that compares by value, so two instances
 * with the same icon and text are equal and hash alike.
 */
package app.timetable2

class Feature(private val iconType: IconType, private val text: String) {
    fun getIconType(): IconType {
        return this.iconType
    }

    fun getText(): String {
        return this.text
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is Feature) {
            return false
        }
        // Enum constants are single instances, so an identity check is enough here.
        if (this.iconType !== obj.iconType) {
            return false
        }
        return this.text == obj.text
    }

    override fun hashCode(): Int {
        return (this.iconType.hashCode() * 31) + this.text.hashCode()
    }

    override fun toString(): String {
        return "Feature(iconType=" + this.iconType + ", text=" + this.text + ")"
    }
}
