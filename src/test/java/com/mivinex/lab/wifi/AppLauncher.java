/*
 * A JUnit test that also runs as a program: main runs it through JUnitCore and turns the result
 * into the exit code. The test prints the title, the tab labels, the open tab and the visible text
 * of that tab's window.
 */
package com.mivinex.lab.wifi;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: brings up the launcher activity in Robolectric and prints what the screen
 * shows. Run with mvn -q test-compile exec:exec@run-app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		// setup takes the activity through create, start and resume, so the first tab is already
		// open.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Title: " + MainActivity.titleView.getText());
		System.out.println("Tabs: " + MainActivity.tab1Text.getText() + " | " + MainActivity.tab2Text.getText()
				+ " | " + MainActivity.tab3Text.getText() + " | " + MainActivity.tab4Text.getText());
		Activity tab = main.getLocalActivityManager().getCurrentActivity();
		System.out.println("Open tab: " + tab.getClass().getSimpleName());
		print(tab.getWindow().getDecorView());
	}

	private static void print(View view) {
		// An invisible view hides its whole subtree, so nothing below it prints.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and other TextView subclasses print too; children are visited depth-first in
		// order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
