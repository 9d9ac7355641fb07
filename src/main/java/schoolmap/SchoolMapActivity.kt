package schoolmap

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.raldalix.freehour.R

// The campus map: buildings and rooms, then the one chosen (res/xml/school_map_graph)
class SchoolMapActivity : AppCompatActivity() {
    /**
     * Its screens share one SchoolMapViewModel through sharedViewModel, scoped to this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_map)
    }
}
