package aldador.me.EasyAR;

import android.app.Activity;
import android.os.Bundle;

import com.brivorio.sy.R;

/**
 * Only sets the main layout; nothing else is initialised here.
 */
public class EasyARActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }
}
