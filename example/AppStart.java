import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cynetia.D10.arabic.sports.football.cricket.tennis.fifa.R;
import com.cynetia.arabic.sports.football.cricket.tennis.fifa.activity.CynetiaMainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AndroidHost;
import standin.StandInServer;

/**
 * The app's start in Robolectric, its host here: starts the launcher, lets the splash finish, follows
 * each screen the app opens (the guide on a first start, whose begin button opens the menu) and prints
 * what each screen shows. The content service is the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Activity main = AndroidHost.start(CynetiaMainActivity.class, null);
		print(main);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity guide = AndroidHost.follow();
		print(guide);
		// a person swipes to the guide's last page and taps its begin button
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPagerGuide);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		AndroidHost.settle();
		visibleBeginButton(pager).performClick();
		print(AndroidHost.follow());
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + " ==");
		System.out.println(AndroidHost.screenText(screen));
	}

	/** The guide's begin button, which only its last page shows. */
	private static View visibleBeginButton(View view) {
		if (view.getId() == R.id.item_btn_begin && view.getVisibility() == View.VISIBLE)
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = visibleBeginButton(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
