package app.eltelor

import com.parse.ParseFile

// One row of the school list
interface SchoolItemView {
    fun setTitle(title: String?)
    fun setImage(image: ParseFile?)
    fun displayDefaultImage()
}
