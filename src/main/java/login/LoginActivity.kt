package login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.login.LoginFragment

// Hosts the sign-in screen; its intent extras (SHOW_CONSENT) are read by LoginFragment
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, LoginFragment())
                .commit()
        }
    }
}
