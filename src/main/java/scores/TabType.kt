package scores

/** The tabs of the tracking screen */
enum class TabType {
    TASKS,
    EXAMS,
    MISSED
}
