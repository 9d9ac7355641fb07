/*
 * Sets the friends layout as content and, only if that layout contains the fragment container,
 * adds a new FriendsTabFragment to it during onCreate.
 */
package com.raldalix.freehour.friends

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import com.raldalix.freehour.R
import friends.FriendsTabFragment

class FriendsListActivity : AppCompatActivity() {

    private fun showFriendsList() {
        // Returning early avoids adding a fragment to a container id that is not in the inflated
        // layout.
        if (findViewById<FragmentContainerView>(R.id.fragmentContainerView) == null) {
            return
        }
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fragmentContainerView, FriendsTabFragment())
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friends_list)
        showFriendsList()
    }
}
