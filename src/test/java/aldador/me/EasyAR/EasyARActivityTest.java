/*
 * Checks that EasyARActivity gets through create, start and resume and that its layout contains
 * both the canvas and the VideoView01 views.
 */
package aldador.me.EasyAR;

import static org.junit.Assert.assertNotNull;

import com.brivorio.sy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EasyARActivityTest {
	@Test
	public void showsLayoutMain() {
		EasyARActivity activity = Robolectric.buildActivity(EasyARActivity.class).setup().get();
		assertNotNull(activity.findViewById(R.id.canvas));
		assertNotNull(activity.findViewById(R.id.VideoView01));
	}
}
