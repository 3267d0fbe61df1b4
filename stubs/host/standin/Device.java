package standin;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start runner: stands in for the phone. It starts the stand-in ad server, launches the Activity
 * named by -Dactivity (default: the manifest's launcher; several, separated by ',', open in turn), performs the taps of -Dtaps (separated by ';')
 * and after each prints what a person would see: new toasts, the showing dialog, the Activity on top.
 * <pre>
 * mvn -q test -Dtest=Device -Dactivity=com.test.TestActivity -Dtaps="createSession;wait:1500"
 * </pre>
 * Taps: {@code <idName>} clicks that view; {@code text:<label>} the first shown view with that text (in a
 * list or grid, that item; {@code \n} stands for a line break); {@code item:<n>} the n-th item (from 0) of the shown list or grid;
 * {@code <idName>=<text>} types into a field, {@code =<text>} into the first field shown;
 * {@code menu:<idName>} picks an options-menu item; {@code back}; {@code wait:<ms>} runs the app for that
 * long; {@code videoEnd} ends the showing video. Dialogs are searched before the Activity. At the end the
 * Activity is paused and stopped, as when the person leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
	private static final String APP = "com.obveria.oneepicknight";

	private final Application app = RuntimeEnvironment.getApplication();
	private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
	private int toastsSeen;
	private String lastScreen = "";
	private boolean left;

	@Test
	public void run() throws Exception {
		AdServer.start();
		String names = property("activity");
		if (names == null) {
			if (!launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(APP))) {
				launch(new Intent().setClassName(APP, "com.test.TestActivity"));
			}
		} else {
			// Several names, separated by ',', open in turn, each on top of the one before.
			for (String name : names.split(",")) {
				launch(new Intent().setClassName(APP, name.trim()));
			}
		}
		System.out.println("> (start)");
		settle(200);
		String taps = property("taps");
		for (String tap : taps == null ? new String[0] : taps.split(";")) {
			tap = tap.trim();
			if (!tap.isEmpty() && !activities.isEmpty()) {
				System.out.println("> " + tap);
				tap(tap);
				settle(tap.startsWith("wait:") ? Long.parseLong(tap.substring(5).trim()) : 200);
			}
		}
		if (activities.isEmpty()) {
			System.out.println("  (the app has closed)");
		} else {
			System.out.println("> (leave the app)");
			left = true;
			activities.peek().pause().stop();
		}
		settle(1000);
	}

	private static String property(String key) {
		String value = System.getProperty(key);
		return value == null || value.isBlank() || value.startsWith("${") ? null : value.trim();
	}

	private Activity top() {
		return activities.peek().get();
	}

	// ---- taps ----

	private void tap(String tap) throws Exception {
		String arg = tap.substring(tap.indexOf(':') + 1).trim().replace("\\n", "\n");
		if (tap.startsWith("wait:")) {
			return; // run() settles for that long
		} else if (tap.equals("back")) {
			if (dialog() != null) {
				dialog().onBackPressed();
			} else {
				top().onBackPressed();
			}
		} else if (tap.startsWith("menu:")) {
			if (id(arg) == 0) {
				say("! no menu item " + arg);
			} else {
				shadowOf(top()).clickMenuItem(id(arg));
			}
		} else if (tap.equals("videoEnd")) {
			View video = find(v -> v instanceof VideoView, "video");
			if (video != null && shadowOf((VideoView) video).getOnCompletionListener() != null) {
				shadowOf((VideoView) video).getOnCompletionListener().onCompletion(null);
			}
		} else if (tap.startsWith("item:")) {
			View list = find(v -> v instanceof AdapterView, "list or grid");
			if (list != null) {
				itemClick((AdapterView<?>) list, Integer.parseInt(arg));
			}
		} else if (tap.startsWith("text:")) {
			View view = find(v -> arg.equals(text(v)) || v instanceof AdapterView && itemWith((AdapterView<?>) v, arg) >= 0,
					"view with the text \"" + arg + "\"");
			if (view instanceof AdapterView) {
				itemClick((AdapterView<?>) view, itemWith((AdapterView<?>) view, arg));
			} else if (view != null) {
				View clickable = view;
				while (!clickable.isClickable() && clickable.getParent() instanceof View) {
					clickable = (View) clickable.getParent();
				}
				(clickable.isClickable() ? clickable : view).performClick();
			}
		} else if (tap.contains("=")) {
			String name = tap.substring(0, tap.indexOf('='));
			int id = name.isEmpty() ? 0 : id(name);
			View field = find(v -> v instanceof EditText && (name.isEmpty() || v.getId() == id), ("field " + name).trim());
			if (field != null) {
				((EditText) field).setText(tap.substring(tap.indexOf('=') + 1));
			}
		} else {
			int id = id(tap);
			View view = find(v -> id != 0 && v.getId() == id, "view " + tap);
			if (view != null) {
				view.performClick();
			}
		}
	}

	/** The id of that name in the app's R, else in android.R, else 0. */
	private int id(String name) {
		int id = app.getResources().getIdentifier(name.trim(), "id", APP);
		return id != 0 ? id : app.getResources().getIdentifier(name.trim(), "id", "android");
	}

	/** The showing dialog's window, then the Activity's. */
	private List<View> roots() {
		List<View> roots = new ArrayList<>();
		Dialog dialog = dialog();
		if (dialog != null) {
			roots.add(dialog.getWindow().getDecorView());
		}
		roots.add(top().getWindow().getDecorView());
		return roots;
	}

	/** The first shown view that passes the test, the dialog's first; else says that none is showing. */
	private View find(Predicate<View> test, String what) {
		for (View root : roots()) {
			View found = find(root, test);
			if (found != null) {
				return found;
			}
		}
		say("! no " + what + " is showing");
		return null;
	}

	/** The first shown view under root that passes the test. */
	private static View find(View view, Predicate<View> test) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (test.test(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first item of the list or grid that shows that text, or -1. */
	private static int itemWith(AdapterView<?> list, String label) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (find(item(list, i), v -> label.equals(text(v))) != null) {
				return i;
			}
		}
		return -1;
	}

	/** The view of item i: the shown row when laid out, else one made by the adapter. */
	private static View item(AdapterView<?> list, int i) {
		View row = list.getChildAt(i - list.getFirstVisiblePosition());
		return row != null ? row : list.getAdapter().getView(i, null, list);
	}

	private static void itemClick(AdapterView<?> list, int i) {
		list.performItemClick(item(list, i), i, list.getAdapter().getItemId(i));
	}

	// ---- time, started activities and what is seen ----

	/** Runs the main looper for ms of real time (its clock moving along) so background answers land. */
	private void settle(long ms) throws Exception {
		long last = System.currentTimeMillis();
		long end = last + ms;
		do {
			Thread.sleep(10);
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			followActivities();
		} while (last < end);
		observe();
	}

	/** Launches the Activities the app started and closes the finished ones, as the phone would. */
	private void followActivities() throws Exception {
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			if (!launch(intent)) {
				say("intent no Activity of the app takes: " + intent.getAction() + " " + intent.getDataString());
			}
		}
		while (!activities.isEmpty() && top().isFinishing()) {
			activities.pop().pause().stop().destroy();
			if (!activities.isEmpty()) {
				activities.peek().restart().resume();
			}
		}
	}

	/** Launches the app's Activity that takes the intent, over the current one; false when none does. */
	private boolean launch(Intent intent) throws Exception {
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		String name = info != null && APP.equals(info.activityInfo.packageName) ? info.activityInfo.name
				: intent.getComponent() != null && APP.equals(intent.getComponent().getPackageName())
						? intent.getComponent().getClassName() : null;
		Class<?> cls = name == null ? null : Class.forName(name);
		if (cls == null || !Activity.class.isAssignableFrom(cls)) {
			return false;
		}
		ActivityController<? extends Activity> below = activities.peek();
		if (below != null) {
			below.pause();
		}
		activities.push(Robolectric.buildActivity(cls.asSubclass(Activity.class), intent.setClassName(APP, name)).setup());
		if (below != null) {
			below.stop();
		}
		return true;
	}

	private void observe() {
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			Toast toast = toasts.get(toastsSeen);
			String text = ReflectionHelpers.getField(shadowOf(toast), "text");
			say("toast: " + (text != null ? text : String.join(" ", lines(toast.getView()))));
		}
		if (activities.isEmpty() || left) {
			return;
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			CharSequence title = shadowOf(dialog).getTitle();
			say("dialog" + (title == null || title.length() == 0 ? "" : ": " + title));
			for (String line : lines(dialog.getWindow().getDecorView())) {
				if (title == null || !line.equals(title.toString())) {
					say("  " + line);
				}
			}
		}
		List<String> lines = lines(top().findViewById(android.R.id.content));
		String screen = top().getClass().getName() + lines;
		say("activity: " + top().getClass().getName() + (screen.equals(lastScreen) ? " (unchanged)" : ""));
		if (!screen.equals(lastScreen)) {
			for (String line : lines) {
				say("  " + line);
			}
		}
		lastScreen = screen;
	}

	/** The last shown dialog still showing, unless it belongs to another Activity than the top one. */
	private Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog dialog = shown.get(i);
			if (dialog.isShowing() && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == top())) {
				return dialog;
			}
		}
		return null;
	}

	private static List<String> lines(View view) {
		List<String> lines = new ArrayList<>();
		if (view != null) {
			see(view, lines);
		}
		return lines;
	}

	/** What a person sees of the view and its shown children, one entry per line. */
	private static void see(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		// Resource ids (0x01000000 to 0x7fffffff) have a name; ids set in code mostly not.
		if (view.getId() > 0xffffff && (view.isClickable() || view instanceof EditText || view instanceof AdapterView)) {
			try {
				id = " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException noName) {
				// An id set in code.
			}
		}
		if (view instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) view);
			String html = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data
					: web.getLastLoadData() != null ? web.getLastLoadData().data : null;
			out.add(web.getLastLoadedUrl() != null ? "[web " + web.getLastLoadedUrl() + "]"
					: "[web html " + (html == null ? "(empty)" : html.replaceAll("\\s+", " ")) + "]");
		} else if (view instanceof VideoView) {
			out.add("[video " + shadowOf((VideoView) view).getVideoURIString() + "]");
		} else if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			Adapter adapter = list.getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			out.add("[list of " + count + id + "]");
			for (int i = 0; i < count && i < 30; i++) {
				out.add("  " + i + ": " + String.join(" | ", lines(item(list, i))));
			}
		} else if (view instanceof EditText) {
			TextView field = (TextView) view;
			out.add("[field" + id + ": " + (field.length() > 0 ? field.getText() : "(" + field.getHint() + ")") + "]");
		} else if (view instanceof CompoundButton) {
			out.add((((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text(view) + id);
		} else if (view instanceof Button) {
			out.add("[" + text(view) + "]" + id);
		} else if (view instanceof TextView) {
			for (String line : text(view).split("\n")) {
				if (!line.isBlank()) {
					out.add(line + id);
				}
			}
		} else if (view instanceof ImageView) {
			out.add("[image]" + id);
		} else if (view instanceof ProgressBar) {
			out.add("[progress]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				see(((ViewGroup) view).getChildAt(i), out);
			}
		} else if (!view.getClass().getName().startsWith("android.")) {
			out.add("[" + view.getClass().getSimpleName() + "]"); // a view the app draws itself
		}
	}

	/** The text a TextView shows, else null. */
	private static String text(View view) {
		return view instanceof TextView ? String.valueOf(((TextView) view).getText()).trim() : null;
	}

	private static void say(String line) {
		System.out.println("  " + line);
	}
}
