// Stand-in for android.support.v7.a.ah: an obfuscated name of the AppCompat activity base (NewSettingsActivity).
package android.support.v7.a;

import android.support.v7.app.AppCompatActivity;

public class ah extends AppCompatActivity {
}
