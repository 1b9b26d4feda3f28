/*
 * Empty shadows let the real TabActivity, TabHost and TabSpec code run in place of Robolectric's
 * fake tab host, so a tab's child activity is really started under its parent.
 * ActivityWithRealParent reads the parent from the real activity's own field and sends showDialog
 * to the platform code. ActivityGroup and TabActivity extend that shadow, so the same two methods
 * apply to them. NoSandbox answers that no intent targets a sandbox activity.
 */
package com.mivinex.lab.wifi;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Empty shadows in place of Robolectric's fake tab host, so the real TabActivity starts each
 * tab's activity. Registered in robolectric.properties.
 */
@SuppressWarnings("deprecation")
public final class RealTabShadows {
	private RealTabShadows() {
	}

	/**
	 * Returns the real parent activity, which a tab's child activity has, and shows dialogs the
	 * real way, through onCreateDialog(int, Bundle).
	 */
	@Implements(Activity.class)
	public static class ActivityWithRealParent extends ShadowActivity {
		/**
		 * Robolectric injects the activity being shadowed, so both methods can act on the real
		 * object.
		 */
		@RealObject
		Activity realActivity;

		@Implementation
		protected Activity getParent() {
			// Reads the platform's private parent field directly, so a child started by the tab
			// host returns the group that hosts it.
			return ReflectionHelpers.getField(realActivity, "mParent");
		}

		@Implementation
		protected boolean showDialog(int id, Bundle args) {
			// Calls the real Activity.showDialog, which builds the dialog through
			// onCreateDialog(int, Bundle) and shows it, rather than the shadow's version.
			return Shadow.directlyOn(realActivity, Activity.class, "showDialog",
					ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
		}
	}

	/**
	 * A subclass for each activity type in the hierarchy, so ActivityGroup and TabActivity also
	 * get the real parent and the real dialog behaviour.
	 */
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ActivityWithRealParent {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	/**
	 * Has no members, so the real TabHost methods run instead of the fake ones.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(value = android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Answering false for every intent makes activity starts take the ordinary path.
			return false;
		}
	}
}
