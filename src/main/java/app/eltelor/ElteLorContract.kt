package app.eltelor

// What the school list asks of the presenter
interface ElteLorContract {
    fun getCount(): Int
    fun enrollSchool(position: Int)
    fun bindItem(view: SchoolItemView, position: Int)
}
