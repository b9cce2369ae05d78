/*
 * Sets up the tests' environment. sdcard points Robolectric's external storage at a real folder,
 * and AppRunner lets the app's com.sun classes load into the sandbox. The nested shadows define
 * nothing, so the framework's own tab code runs. start launches the tab screen, drains the main
 * looper and draws the window into a PNG.
 */
package com.sun.videorotate;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The start: runs MainTabActivity in Robolectric as the launcher does, with external storage at
 * target/sdcard and target/ as working directory (surefire's), and leaves a picture of the screen
 * in target/screenshot.png. Run it with: mvn -B test -Dtest=StartApp
 *
 * Its shadows are the host's part: robolectric.properties names them for every run, so that the
 * real TabHost starts the tab activities.
 */
@RunWith(StartApp.AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Must run before the activity is built, so that the tabs read this folder as external
		// storage.
		sdcard();
		Activity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		View screen = tabs.getWindow().getDecorView();
		// createBitmap throws IllegalArgumentException for a zero width or height, so this relies
		// on the window already having been laid out. NATIVE graphics mode makes the draw produce
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("screenshot.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Points external storage at sdcard in the working directory, as /sdcard is on a phone.
	 */
	static File sdcard() {
		// Made absolute so the shadow gets a full path. mkdirs returns false when the folder
		// already exists, and that result is ignored, so every test's setup reuses the same
		// folder.
		File sdcard = new File("sdcard").getAbsoluteFile();
		sdcard.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
		return sdcard;
	}

	/**
	 * Robolectric takes every com.sun.* class for the JDK's and loads none of them into its
	 * sandbox, where the Android classes are; this runner lets it take the app's own packages.
	 */
	public static class AppRunner extends RobolectricTestRunner {

		public AppRunner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// Copies every setting of the default configuration into a new one. Only shouldAcquire
			// is overridden.
			InstrumentationConfiguration.Builder config = new InstrumentationConfiguration.Builder(
					super.createClassLoaderConfig(method));
			return new InstrumentationConfiguration(config.classNameTranslations,
					config.interceptedMethods, config.instrumentedPackages,
					config.instrumentedClasses, config.classesToNotAcquire,
					config.packagesToNotAcquire, config.classesToNotInstrument,
					config.packagesToNotInstrument, config.classesToNotInstrumentRegex) {
				@Override
				public boolean shouldAcquire(String name) {
					// The two app prefixes are checked before super, so the default rule never
					// sees those packages. Every other name gets the default answer.
					return name.startsWith("com.sun.videorotate.")
							|| name.startsWith("com.sun.videotomp3.") || super.shouldAcquire(name);
				}
			};
		}
	}

	/**
	 * Extends ShadowViewGroup, matching TabHost's superclass, and defines no methods, so every
	 * TabHost method runs the framework code.
	 */
	@Implements(android.widget.TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	/**
	 * Extends ShadowActivity, as TabActivity and ActivityGroup are activities, so Robolectric's
	 * activity shadow still applies to them.
	 */
	@Implements(android.app.TabActivity.class)
	public static class TabActivityShadow extends ShadowActivity {
	}

	@Implements(android.app.ActivityGroup.class)
	public static class ActivityGroupShadow extends ShadowActivity {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
			isInAndroidSdk = false, minSdk = 34)
	public static class SdkSandboxActivityAuthorityShadow {
		/**
		 * Applies from API 34 on and always answers false, so no started intent is handled as a
		 * sandbox activity.
		 */
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
